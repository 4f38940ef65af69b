/*
 * Holds an immutable media playback header record with seven optional fields, each paired with a
 * has-flag that says whether the field was supplied. Instances come from the nested Builder, from
 * MediaHeaderBuilder.readFrom when parsing, or from writeTo when the processor asks for a
 * processed copy. writeTo walks the flagged fields in a fixed order and emits each under a wire
 * key and index that must match the key store in MediaHeaderBuilder. equals and hashCode look only
 * at the field values, never the has-flags, and the hash is memoized in a volatile field.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

public class MediaHeader implements RecordTemplate {
    /**
     * Exposes the shared parser singleton so callers can read a MediaHeader through this class.
     */
    public static final MediaHeaderBuilder BUILDER = MediaHeaderBuilder.BUILDER;
    /**
     * -1 means not yet computed; hashCode only reuses values above zero, so this sentinel is never
     * returned from the cache.
     */
    private volatile int hashCache = -1;
    @Nullable
    public final String cdnProvider;
    @Nullable
    public final AccountAccessType accountAccessType;
    @Nullable
    public final StreamingProtocol streamingProtocol;
    @Nullable
    public final PlayerType playerType;
    @Nullable
    public final String playerVersion;
    @Nullable
    public final String mediaSource;
    @Nullable
    public final DeliveryMode deliveryMode;
    /**
     * A field is emitted by writeTo only when its flag is true: a null value with its flag true is
     * still passed to the processor, and a non-null value with its flag false is dropped.
     */
    public final boolean hasCdnProvider;
    public final boolean hasAccountAccessType;
    public final boolean hasStreamingProtocol;
    public final boolean hasPlayerType;
    public final boolean hasPlayerVersion;
    public final boolean hasMediaSource;
    public final boolean hasDeliveryMode;
    private final String reserved;

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor dataProcessor) throws DataProcessorException {
        // Routes every processor visit through writeTo, so serialization and any other processing
        // share one field order.
        return writeTo(dataProcessor);
    }

    /**
     * Stores values and flags exactly as given, with no check that a set flag has a non-null value
     * or the reverse.
     */
    MediaHeader(@Nullable String cdnProvider, @Nullable AccountAccessType accountAccessType, @Nullable StreamingProtocol streamingProtocol, @Nullable PlayerType playerType, @Nullable String playerVersion, @Nullable String mediaSource, @Nullable DeliveryMode deliveryMode, boolean hasCdnProvider, boolean hasAccountAccessType, boolean hasStreamingProtocol, boolean hasPlayerType, boolean hasPlayerVersion, boolean hasMediaSource, boolean hasDeliveryMode) {
        this.cdnProvider = cdnProvider;
        this.accountAccessType = accountAccessType;
        this.streamingProtocol = streamingProtocol;
        this.playerType = playerType;
        this.playerVersion = playerVersion;
        this.mediaSource = mediaSource;
        this.deliveryMode = deliveryMode;
        this.hasCdnProvider = hasCdnProvider;
        this.hasAccountAccessType = hasAccountAccessType;
        this.hasStreamingProtocol = hasStreamingProtocol;
        this.hasPlayerType = hasPlayerType;
        this.hasPlayerVersion = hasPlayerVersion;
        this.hasMediaSource = hasMediaSource;
        this.hasDeliveryMode = hasDeliveryMode;
        this.reserved = null;
    }

    @Nullable
    public final MediaHeader writeTo(@NonNull DataProcessor dataProcessor) throws DataProcessorException {
        dataProcessor.startRecord();
        if (this.hasCdnProvider) {
            dataProcessor.startRecordField("cdnProvider", 0);
            dataProcessor.processString(this.cdnProvider);
        }
        if (this.hasAccountAccessType) {
            dataProcessor.startRecordField("accountAccessType", 1);
            dataProcessor.processEnum(this.accountAccessType);
        }
        if (this.hasStreamingProtocol) {
            // The wire key is streamProtocol, not the field name; this key and index 2 must stay
            // in step with MediaHeaderBuilder's key store, or the value is written under a key the
            // reader skips.
            dataProcessor.startRecordField("streamProtocol", 2);
            dataProcessor.processEnum(this.streamingProtocol);
        }
        if (this.hasPlayerType) {
            dataProcessor.startRecordField("playerType", 3);
            dataProcessor.processEnum(this.playerType);
        }
        if (this.hasPlayerVersion) {
            dataProcessor.startRecordField("playerVersion", 4);
            dataProcessor.processString(this.playerVersion);
        }
        if (this.hasMediaSource) {
            dataProcessor.startRecordField("mediaSource", 5);
            dataProcessor.processString(this.mediaSource);
        }
        if (this.hasDeliveryMode) {
            dataProcessor.startRecordField("deliveryMode", 6);
            dataProcessor.processEnum(this.deliveryMode);
        }
        dataProcessor.endRecord();
        // Returns a new instance with the same values and flags when
        // dataProcessor.returnsProcessedTemplate() is true, and null otherwise.
        return dataProcessor.returnsProcessedTemplate() ? new MediaHeader(this.cdnProvider, this.accountAccessType, this.streamingProtocol, this.playerType, this.playerVersion, this.mediaSource, this.deliveryMode, this.hasCdnProvider, this.hasAccountAccessType, this.hasStreamingProtocol, this.hasPlayerType, this.hasPlayerVersion, this.hasMediaSource, this.hasDeliveryMode) : null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares the seven values in declaration order, null-safely, and returns false at the
        // first mismatch; has-flags are not compared, so an unset field and a field set to null
        // compare equal.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaHeader mediaHeader = (MediaHeader) obj;
        if (this.cdnProvider != null ? this.cdnProvider.equals(mediaHeader.cdnProvider) : mediaHeader.cdnProvider == null) {
            if (this.accountAccessType != null ? this.accountAccessType.equals(mediaHeader.accountAccessType) : mediaHeader.accountAccessType == null) {
                if (this.streamingProtocol != null ? this.streamingProtocol.equals(mediaHeader.streamingProtocol) : mediaHeader.streamingProtocol == null) {
                    if (this.playerType != null ? this.playerType.equals(mediaHeader.playerType) : mediaHeader.playerType == null) {
                        if (this.playerVersion != null ? this.playerVersion.equals(mediaHeader.playerVersion) : mediaHeader.playerVersion == null) {
                            if (this.mediaSource != null) {
                                z = this.mediaSource.equals(mediaHeader.mediaSource);
                            } else {
                                z = mediaHeader.mediaSource == null;
                            }
                            if (!z) {
                                return false;
                            }
                            // deliveryMode is the last field, so its comparison decides the result
                            // once all others matched.
                            if (this.deliveryMode != null) {
                                return this.deliveryMode.equals(mediaHeader.deliveryMode);
                            }
                            if (mediaHeader.deliveryMode == null) {
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.hashCache;
        // A computed hash of zero or below is never reused and is recomputed on every call; for
        // example a header with all seven fields null hashes to 527 times 31 to the sixth, wrapped
        // to int as -436995377, so it is not cached.
        if (result > 0) {
            return result;
        }
        int result2 = 0;
        // Seeds with 527 (17 times 31) plus cdnProvider's hash, then for each later field
        // multiplies by 31 and adds that field's hash, using 0 for null; int overflow wraps
        // silently.
        int result3 = (((((((this.cdnProvider != null ? this.cdnProvider.hashCode() : 0) + 527) * 31 + (this.accountAccessType != null ? this.accountAccessType.hashCode() : 0)) * 31 + (this.streamingProtocol != null ? this.streamingProtocol.hashCode() : 0)) * 31 + (this.playerType != null ? this.playerType.hashCode() : 0)) * 31 + (this.playerVersion != null ? this.playerVersion.hashCode() : 0)) * 31 + (this.mediaSource != null ? this.mediaSource.hashCode() : 0)) * 31;
        if (this.deliveryMode != null) {
            result2 = this.deliveryMode.hashCode();
        }
        result = result3 + result2;
        // Two threads may both compute the hash, but they store the same value, and the volatile
        // write makes it visible to others.
        this.hashCache = result;
        return result;
    }

    /**
     * Mutable staging area: callers set a value together with its has-flag, and build copies all
     * fourteen into a new immutable MediaHeader, so one Builder can produce several instances.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<MediaHeader> {
        public String cdnProvider = null;
        public AccountAccessType accountAccessType = null;
        public StreamingProtocol streamingProtocol = null;
        public PlayerType playerType = null;
        public String playerVersion = null;
        public String mediaSource = null;
        public DeliveryMode deliveryMode = null;
        public boolean hasCdnProvider = false;
        public boolean hasAccountAccessType = false;
        public boolean hasStreamingProtocol = false;
        public boolean hasPlayerType = false;
        public boolean hasPlayerVersion = false;
        public boolean hasMediaSource = false;
        public boolean hasDeliveryMode = false;

        /**
         * Each TrackingEventBuilder header setter ignores its argument and returns this for
         * chaining, so this record never carries mobile, event or request headers.
         */
        @Override
        @NonNull
        public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setHeader(EventHeader eventHeader) {
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setRequestHeader(UserRequestHeader userRequestHeader) {
            return this;
        }

        @NonNull
        public final MediaHeader build() {
            RecordTemplate.Flavor validateDataAgainstSchema = RecordTemplate.Flavor.RECORD;
            switch (validateDataAgainstSchema.ordinal()) {
            }
            // Passes values and flags as they stand, without validating one against the other.
            return new MediaHeader(this.cdnProvider, this.accountAccessType, this.streamingProtocol, this.playerType, this.playerVersion, this.mediaSource, this.deliveryMode, this.hasCdnProvider, this.hasAccountAccessType, this.hasStreamingProtocol, this.hasPlayerType, this.hasPlayerVersion, this.hasMediaSource, this.hasDeliveryMode);
        }
    }
}

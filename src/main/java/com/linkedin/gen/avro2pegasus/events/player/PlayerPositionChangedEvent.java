/*
 * Holds an immutable tracking record for a media player position change: required header, request
 * header and player state, plus optional mobile header, reason, media tracking object and
 * interval. Each field is paired with a has-flag saying whether it was set. The nested Builder
 * collects values, and build() rejects the record when the header, request header or state flag is
 * missing. accept() passes the record to a DataProcessor, which visits the set fields in a fixed
 * order and may return a rebuilt copy. equals() and hashCode() use the field values alone and
 * ignore the has-flags.
 */
package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;

/**
 * All fields are final, so an instance never changes after construction; a different event means
 * building a new one through Builder or read().
 */
public class PlayerPositionChangedEvent
        implements RecordTemplate
{
    @NonNull
    public final EventHeader header;

    @NonNull
    public final UserRequestHeader requestHeader;

    @Nullable
    public final MobileHeader mobileHeader;

    @NonNull
    public final PlayerState state;

    @Nullable
    public final PlayerPositionChangedReason reason;

    @Nullable
    public final TrackingObject mediaTrackingObject;

    @Nullable
    public final Interval interval;

    /**
     * Each has-flag is stored separately from its value, and read() and build() test these flags,
     * not null checks, to decide whether a field counts as present.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasState;
    public final boolean hasReason;
    public final boolean hasMediaTrackingObject;
    public final boolean hasInterval;
    private final String schemaId = null;
    /**
     * -1 marks that no hash has been stored yet; hashCode() reuses only a positive cached value.
     */
    private volatile int hashCodeCache = -1;
    public static final PlayerPositionChangedEventBuilder BUILDER = PlayerPositionChangedEventBuilder.INSTANCE;

    /**
     * Package-private, so code outside this package gets instances through Builder.build() or the
     * copy made in read(). Values and flags are stored exactly as given, with no checks here.
     */
    PlayerPositionChangedEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader,
                               @Nullable MobileHeader mobileHeader, @NonNull PlayerState state,
                               @Nullable PlayerPositionChangedReason reason, @Nullable TrackingObject mediaTrackingObject,
                               @Nullable Interval interval, boolean hasHeader, boolean hasRequestHeader,
                               boolean hasMobileHeader, boolean hasState, boolean hasReason, boolean hasMediaTrackingObject,
                               boolean hasInterval) {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.state = state;
        this.reason = reason;
        this.mediaTrackingObject = mediaTrackingObject;
        this.interval = interval;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasState = hasState;
        this.hasReason = hasReason;
        this.hasMediaTrackingObject = hasMediaTrackingObject;
        this.hasInterval = hasInterval;
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor dataProcessor)
            throws DataProcessorException {
        // Delegates all work to read(), so the result is null whenever the processor does not
        // return processed templates.
        return this.read(dataProcessor);
    }

    /**
     * Copies this record through the processor. Only fields whose has-flag is set are visited, in
     * declaration order with indices 0 to 6. A record is built only when
     * dataProcessor.returnsProcessedTemplate() is
     * true; otherwise the result is null.
     */
    @Nullable
    private PlayerPositionChangedEvent read(@NonNull DataProcessor dataProcessor)
            throws DataProcessorException {
        // Locals hold the processed copies of nested records and start null, so a field this
        // record lacks stays null and unflagged in the rebuilt record.
        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        PlayerState state = null;
        TrackingObject mediaTrackingObject = null;

        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasState = false;
        boolean hasMediaTrackingObject = false;

        // startRecord() and endRecord() bracket every startRecordField() call. Each field is
        // announced with its name and a fixed index, so a processor sees the same layout for every
        // instance.
        dataProcessor.startRecord();

        // Each nested record is handled by one of two branches chosen by
        // dataProcessor.shouldAcceptTransitively(). A null
        // result clears the copy's flag for that field.
        if (this.hasHeader) {
            dataProcessor.startRecordField("header", 0);
            if (dataProcessor.shouldAcceptTransitively()) {
                header = this.header.process(dataProcessor);
            } else {
                header = dataProcessor.processDataTemplate(this.header);
            }
            // Example: if this record has a header but processing it yields null, the copy is
            // built with header null and hasHeader false.
            hasHeader = header != null;
        }
        if (this.hasRequestHeader) {
            dataProcessor.startRecordField("requestHeader", 1);
            if (dataProcessor.shouldAcceptTransitively()) {
                requestHeader = this.requestHeader.write(dataProcessor);
            } else {
                requestHeader = dataProcessor.processDataTemplate(this.requestHeader);
            }
            hasRequestHeader = requestHeader != null;
        }
        if (this.hasMobileHeader) {
            dataProcessor.startRecordField("mobileHeader", 2);
            if (dataProcessor.shouldAcceptTransitively()) {
                mobileHeader = this.mobileHeader.process(dataProcessor);
            } else {
                mobileHeader = dataProcessor.processDataTemplate(this.mobileHeader);
            }
            hasMobileHeader = mobileHeader != null;
        }
        if (this.hasState) {
            dataProcessor.startRecordField("state", 3);
            if (dataProcessor.shouldAcceptTransitively()) {
                state = this.state.process(dataProcessor);
            } else {
                state = dataProcessor.processDataTemplate(this.state);
            }
            hasState = state != null;
        }
        if (this.hasReason) {
            dataProcessor.startRecordField("reason", 4);
            // The enum goes to processEnum and the return value is not kept, because the copy
            // reuses this record's reason unchanged.
            dataProcessor.processEnum(this.reason);
        }
        if (this.hasMediaTrackingObject) {
            dataProcessor.startRecordField("mediaTrackingObject", 5);
            if (dataProcessor.shouldAcceptTransitively()) {
                mediaTrackingObject = this.mediaTrackingObject.process(dataProcessor);
            } else {
                mediaTrackingObject = dataProcessor.processDataTemplate(this.mediaTrackingObject);
            }
            hasMediaTrackingObject = mediaTrackingObject != null;
        }
        if (this.hasInterval) {
            dataProcessor.startRecordField("interval", 6);
            // Handled like reason: the interval is reported to the processor, but the copy takes
            // this.interval as is.
            dataProcessor.processEnum(this.interval);
        }

        dataProcessor.endRecord();
        // Only a returning processor needs a complete record. The required-field checks below test
        // this record's own flags for header, requestHeader and state, in that order, and the
        // first one missing ends the call.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "requestHeader");
                }
                if (!this.hasState) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "state");
                }
            } catch (BuilderException exc) {
                // A BuilderException raised by the checks is wrapped, so read() only ever throws
                // DataProcessorException.
                throw new DataProcessorException(exc);
            }
            // Reason and interval are carried over unchanged from this record.
            return new PlayerPositionChangedEvent(header, requestHeader, mobileHeader, state, this.reason,
                    mediaTrackingObject, this.interval, hasHeader, hasRequestHeader, hasMobileHeader, hasState, this.hasReason,
                    hasMediaTrackingObject, this.hasInterval);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            PlayerPositionChangedEvent other = (PlayerPositionChangedEvent) obj;
            if (!(this.header != null ? this.header.equals(other.header) : other.header == null)) {
                return false;
            } else if (!(this.requestHeader != null ? this.requestHeader.equals(other.requestHeader) : other.requestHeader == null)) {
                return false;
            } else if (!(this.mobileHeader != null ? this.mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)) {
                return false;
            } else if (!(this.state != null ? this.state.equals(other.state) : other.state == null)) {
                return false;
            } else if (!(this.reason != null ? this.reason.equals(other.reason) : other.reason == null)) {
                return false;
            } else if (!(this.mediaTrackingObject != null ? this.mediaTrackingObject.equals(other.mediaTrackingObject) : other.mediaTrackingObject == null)) {
                return false;
            } else {
                // Has-flags are not compared, so two records that differ only in their flags are
                // equal.
                return this.interval != null ? this.interval.equals(other.interval) : other.interval == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        // A value of zero or below is not reused, so such a hash is recomputed on every call. The
        // volatile field lets other threads see a stored hash without locking.
        if (this.hashCodeCache > 0) {
            result = this.hashCodeCache;
        } else {
            result = this.header != null ? this.header.hashCode() : 0;
            // Example: with header hashing to 3, result is 530 here. Each later field then
            // multiplies the running total by 31 and adds its own hash, or 0 for null, and int
            // overflow wraps around.
            result += 527;
            result = 31 * result + (this.requestHeader != null ? this.requestHeader.hashCode() : 0);
            result = 31 * result + (this.mobileHeader != null ? this.mobileHeader.hashCode() : 0);
            result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
            result = 31 * result + (this.reason != null ? this.reason.hashCode() : 0);
            result = 31 * result + (this.mediaTrackingObject != null ? this.mediaTrackingObject.hashCode() : 0);
            result = 31 * result + (this.interval != null ? this.interval.hashCode() : 0);
            this.hashCodeCache = result;
        }

        return result;
    }

    /**
     * Mutable collector for one event. It implements TrackingEventBuilder, so the header setters
     * return that interface for chaining.
     */
    public static class Builder
            implements TrackingEventBuilder, RecordTemplateBuilder<PlayerPositionChangedEvent> {
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        /**
         * state and mediaTrackingObject have no setters. Callers assign these public fields
         * directly, and their flags separately.
         */
        public PlayerState state = null;
        private PlayerPositionChangedReason reason = null;
        public TrackingObject mediaTrackingObject = null;
        private Interval interval = null;
        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        /**
         * build() checks this flag rather than state, so set both together.
         */
        public boolean hasStateFlag = false;
        private boolean hasReason = false;
        public boolean hasMediaTrackingObjectFlag = false;
        private boolean hasInterval = false;

        public Builder() {
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setHeader(@Nullable EventHeader header) {
            // Passing null clears both the value and its flag, so a later call can undo an earlier
            // one.
            if (header == null) {
                this.hasHeader = false;
                this.header = null;
            } else {
                this.hasHeader = true;
                this.header = header;
            }
            return this;
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setMobileHeader(@Nullable MobileHeader mobileHeader) {
            if (mobileHeader == null) {
                this.hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                this.hasMobileHeader = true;
                this.mobileHeader = mobileHeader;
            }
            return this;
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setRequestHeader(
                @Nullable UserRequestHeader requestHeader) {
            if (requestHeader == null) {
                this.hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                this.hasRequestHeader = true;
                this.requestHeader = requestHeader;
            }
            return this;
        }

        @NonNull
        @Override
        public final RecordTemplate build() throws MissingRecordFieldException {
            // The switch is on a constant, so the RECORD checks always run. Header, request header
            // and the state flag must all be set, or the exception names the first missing field.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!this.hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "header");
                    }
                    if (!this.hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "requestHeader");
                    }
                    if (!this.hasStateFlag) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedEvent", "state");
                    }
                    break;
                default:
                    break;
            }
            // Optional fields are passed through as held. Reason and interval go in with their
            // initial null values and false flags.
            return new PlayerPositionChangedEvent(this.header, this.requestHeader, this.mobileHeader, this.state,
                    this.reason, this.mediaTrackingObject, this.interval, this.hasHeader, this.hasRequestHeader,
                    this.hasMobileHeader, this.hasStateFlag, this.hasReason, this.hasMediaTrackingObjectFlag,
                    this.hasInterval);
        }
    }
}

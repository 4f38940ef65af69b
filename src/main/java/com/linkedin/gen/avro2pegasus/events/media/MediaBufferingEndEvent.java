/*
 * Holds an immutable media buffering-end tracking event and converts it through a DataProcessor.
 * Each value comes with a has-flag; the constructor and the nested Builder take values and flags
 * side by side, and Builder.build() rejects the record if any of six required flags is false.
 * accept() hands the processor to readFromProcessor. That method reports the present fields in a
 * fixed index order, recursing into nested records or letting the processor take them whole, and
 * rebuilds a new event from the processed nested values when the processor returns templates.
 * equals and hashCode use the nine values and ignore the has-flags.
 */
package com.linkedin.gen.avro2pegasus.events.media;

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

public class MediaBufferingEndEvent implements RecordTemplate {
    public static final MediaBufferingEndEventBuilder builder = MediaBufferingEndEventBuilder.instance;
    /**
     * Memoized hash, where -1 means not yet computed. volatile makes a value stored by one thread
     * visible to others, and because every field is final, a racing recomputation yields the same
     * number.
     */
    private volatile int cachedHashCode = -1;
    @NonNull
    public final EventHeader header;
    @Nullable
    public final MediaHeader mediaHeader;
    @Nullable
    public final MobileHeader mobileHeader;
    @NonNull
    public final TrackingObject mediaTrackingObject;
    @Nullable
    public final BufferingType bufferingType;
    public final long initializationStartTime;
    public final long bufferingStartTime;
    public final long duration;
    @NonNull
    public final UserRequestHeader requestHeader;
    /**
     * Each flag records whether its value was supplied. For the long fields, a false flag is the
     * only way to tell an unset field from a real 0. The flags decide what readFromProcessor emits
     * and which required fields it checks.
     */
    public final boolean hasHeader;
    public final boolean hasMediaTrackingObject;
    public final boolean hasBufferingType;
    public final boolean hasInitializationStartTime;
    public final boolean hasBufferingStartTime;
    public final boolean hasDuration;
    public final boolean hasMediaHeader;
    public final boolean hasMobileHeader;
    public final boolean hasRequestHeader;
    private final String reserved;

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor dp) throws DataProcessorException {
        // Processing never changes this event; the result is either a new event or null, as
        // decided in readFromProcessor.
        return readFromProcessor(dp);
    }

    /**
     * Stores arguments without checking them. The required-field rules are enforced only by
     * Builder.build() and readFromProcessor, not here.
     */
    MediaBufferingEndEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader, @Nullable MobileHeader mobileHeader, @NonNull TrackingObject mediaTrackingObject, @Nullable BufferingType bufferingType, long initializationStartTime, long bufferingStartTime, long duration, @Nullable MediaHeader mediaHeader, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasMediaTrackingObject, boolean hasBufferingType, boolean hasInitializationStartTime, boolean hasBufferingStartTime, boolean hasDuration, boolean hasMediaHeader) {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.mediaTrackingObject = mediaTrackingObject;
        this.bufferingType = bufferingType;
        this.initializationStartTime = initializationStartTime;
        this.bufferingStartTime = bufferingStartTime;
        this.duration = duration;
        this.mediaHeader = mediaHeader;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasMediaTrackingObject = hasMediaTrackingObject;
        this.hasBufferingType = hasBufferingType;
        this.hasInitializationStartTime = hasInitializationStartTime;
        this.hasBufferingStartTime = hasBufferingStartTime;
        this.hasDuration = hasDuration;
        this.hasMediaHeader = hasMediaHeader;
        this.reserved = null;
    }

    @Nullable
    private MediaBufferingEndEvent readFromProcessor(@NonNull DataProcessor dp) throws DataProcessorException {
        // Only fields whose has-flag is set are reported, in index order 0 to 8, between
        // startRecord and endRecord. The name and index given to startRecordField identify the
        // field to the processor, so changing either changes the output.
        dp.startRecord();
        EventHeader processedHeader = null;
        boolean hasProcessedHeader = false;
        if (this.hasHeader) {
            dp.startRecordField("header", 0);
            // When the processor asks for transitive handling, the nested header's own method is
            // called with the same processor. Otherwise the processor takes the header as one
            // template. Either way, a null result leaves hasProcessedHeader false.
            if (dp.shouldAcceptTransitively()) {
                processedHeader = this.header.process(dp);
            } else {
                processedHeader = dp.processDataTemplate(this.header);
            }
            hasProcessedHeader = processedHeader != null;
        }
        UserRequestHeader processedRequestHeader = null;
        boolean hasProcessedRequestHeader = false;
        if (this.hasRequestHeader) {
            dp.startRecordField("requestHeader", 1);
            if (dp.shouldAcceptTransitively()) {
                processedRequestHeader = this.requestHeader.write(dp);
            } else {
                processedRequestHeader = dp.processDataTemplate(this.requestHeader);
            }
            hasProcessedRequestHeader = processedRequestHeader != null;
        }
        MobileHeader processedMobileHeader = null;
        boolean hasProcessedMobileHeader = false;
        if (this.hasMobileHeader) {
            dp.startRecordField("mobileHeader", 2);
            if (dp.shouldAcceptTransitively()) {
                processedMobileHeader = this.mobileHeader.process(dp);
            } else {
                processedMobileHeader = dp.processDataTemplate(this.mobileHeader);
            }
            hasProcessedMobileHeader = processedMobileHeader != null;
        }
        TrackingObject processedTrackingObject = null;
        boolean hasProcessedTrackingObject = false;
        if (this.hasMediaTrackingObject) {
            dp.startRecordField("mediaTrackingObject", 3);
            if (dp.shouldAcceptTransitively()) {
                processedTrackingObject = this.mediaTrackingObject.readFromProcessor(dp);
            } else {
                processedTrackingObject = dp.processDataTemplate(this.mediaTrackingObject);
            }
            hasProcessedTrackingObject = processedTrackingObject != null;
        }
        // bufferingType and the three times are not templates. They go straight to the processor
        // and are copied unchanged from this event into any rebuilt one.
        if (this.hasBufferingType) {
            dp.startRecordField("bufferingType", 4);
            dp.processEnum(this.bufferingType);
        }
        if (this.hasInitializationStartTime) {
            dp.startRecordField("initializationStartTime", 5);
            dp.processLong(this.initializationStartTime);
        }
        if (this.hasBufferingStartTime) {
            dp.startRecordField("bufferingStartTime", 6);
            dp.processLong(this.bufferingStartTime);
        }
        if (this.hasDuration) {
            dp.startRecordField("duration", 7);
            dp.processLong(this.duration);
        }
        MediaHeader processedMediaHeader = null;
        boolean hasProcessedMediaHeader = false;
        if (this.hasMediaHeader) {
            dp.startRecordField("mediaHeader", 8);
            if (dp.shouldAcceptTransitively()) {
                processedMediaHeader = this.mediaHeader.writeTo(dp);
            } else {
                processedMediaHeader = dp.processDataTemplate(this.mediaHeader);
            }
            hasProcessedMediaHeader = processedMediaHeader != null;
        }
        dp.endRecord();
        MediaBufferingEndEvent event;
        // Only a processor that returns templates gets a new event; for any other processor this
        // method returns null after the fields have been reported.
        if (dp.returnsProcessedTemplate()) {
            // The checks use this event's own flags, not the processed ones, and run in a fixed
            // order. Example: with requestHeader and duration both unset, the exception names
            // requestHeader. A required nested value that processing turned into null still passes
            // here, and the rebuilt event carries a false flag for it.
            try {
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "requestHeader");
                }
                if (!this.hasMediaTrackingObject) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "mediaTrackingObject");
                }
                if (!this.hasInitializationStartTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "initializationStartTime");
                }
                if (!this.hasBufferingStartTime) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "bufferingStartTime");
                }
                if (!this.hasDuration) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "duration");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
            // Nested values and their flags come from processing; the enum and long values and
            // their flags come from this event.
            event = new MediaBufferingEndEvent(processedHeader, processedRequestHeader, processedMobileHeader, processedTrackingObject, this.bufferingType, this.initializationStartTime, this.bufferingStartTime, this.duration, processedMediaHeader, hasProcessedHeader, hasProcessedRequestHeader, hasProcessedMobileHeader, hasProcessedTrackingObject, this.hasBufferingType, this.hasInitializationStartTime, this.hasBufferingStartTime, this.hasDuration, hasProcessedMediaHeader);
        } else {
            event = null;
        }
        return event;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Because the check uses getClass rather than instanceof, an instance of a subclass never
        // equals a MediaBufferingEndEvent.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaBufferingEndEvent other = (MediaBufferingEndEvent) o;
        // Each reference field is compared null-safely: both null counts as equal, one null does
        // not. Has-flags are not compared, so an unset long of 0 equals a set long of 0.
        if (this.header != null) {
            if (!this.header.equals(other.header)) {
                return false;
            }
        } else if (other.header != null) {
            return false;
        }
        if (this.requestHeader != null) {
            if (!this.requestHeader.equals(other.requestHeader)) {
                return false;
            }
        } else if (other.requestHeader != null) {
            return false;
        }
        if (this.mobileHeader != null) {
            if (!this.mobileHeader.equals(other.mobileHeader)) {
                return false;
            }
        } else if (other.mobileHeader != null) {
            return false;
        }
        if (this.mediaTrackingObject != null) {
            if (!this.mediaTrackingObject.equals(other.mediaTrackingObject)) {
                return false;
            }
        } else if (other.mediaTrackingObject != null) {
            return false;
        }
        if (this.bufferingType != null) {
            if (!this.bufferingType.equals(other.bufferingType)) {
                return false;
            }
        } else if (other.bufferingType != null) {
            return false;
        }
        if (this.initializationStartTime != other.initializationStartTime || this.bufferingStartTime != other.bufferingStartTime || this.duration != other.duration) {
            return false;
        }
        if (this.mediaHeader != null) {
            if (!this.mediaHeader.equals(other.mediaHeader)) {
                return false;
            }
        } else if (other.mediaHeader != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only a positive cached value is reused. A computed hash of 0 or below is stored but
        // recomputed on each call, which gives the same number every time.
        if (this.cachedHashCode > 0) {
            return this.cachedHashCode;
        }
        // Starts at 527 (17 times 31) and folds in the same nine fields that equals compares,
        // multiplying by 31 before adding each one. A null field counts as 0, so equal events
        // always get equal hashes.
        int result = 527 + (this.header != null ? this.header.hashCode() : 0);
        result = result * 31 + (this.requestHeader != null ? this.requestHeader.hashCode() : 0);
        result = result * 31 + (this.mobileHeader != null ? this.mobileHeader.hashCode() : 0);
        result = result * 31 + (this.mediaTrackingObject != null ? this.mediaTrackingObject.hashCode() : 0);
        result = result * 31 + (this.bufferingType != null ? this.bufferingType.hashCode() : 0);
        // XORs the long's high 32 bits onto its low 32 bits. For 5 the high half is 0, giving 5;
        // for 0x100000002 the halves 1 and 2 give 3.
        result = result * 31 + (int) (this.initializationStartTime ^ (this.initializationStartTime >>> 32));
        result = result * 31 + (int) (this.bufferingStartTime ^ (this.bufferingStartTime >>> 32));
        result = result * 31 + (int) (this.duration ^ (this.duration >>> 32));
        result = result * 31 + (this.mediaHeader != null ? this.mediaHeader.hashCode() : 0);
        this.cachedHashCode = result;
        return result;
    }

    /**
     * Mutable builder for MediaBufferingEndEvent. The headers are set through the setters below.
     * The public fields must be set together with their has-flag, because build() checks the flag and
     * not the value.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<MediaBufferingEndEvent> {
        /**
         * An untouched builder holds null or 0 with every flag false, so calling build() on a
         * fresh builder fails on header first.
         */
        private EventHeader header = null;
        public MediaHeader mediaHeader = null;
        private MobileHeader mobileHeader = null;
        public TrackingObject mediaTrackingObject = null;
        public BufferingType bufferingType = null;
        public long initializationStartTime = 0;
        public long bufferingStartTime = 0;
        public long duration = 0;
        private UserRequestHeader requestHeader = null;
        private boolean hasHeader = false;
        public boolean hasMediaHeader = false;
        private boolean hasMobileHeader = false;
        public boolean hasMediaTrackingObject = false;
        public boolean hasBufferingType = false;
        public boolean hasInitializationStartTime = false;
        public boolean hasBufferingStartTime = false;
        public boolean hasDuration = false;
        private boolean hasRequestHeader = false;

        @Override
        @NonNull
        public final TrackingEventBuilder setHeader(EventHeader header2) {
            // Passing null clears both value and flag, so a later build() reports header missing
            // instead of storing null with a true flag. The method returns this, typed as
            // TrackingEventBuilder, for chaining.
            if (header2 == null) {
                this.hasHeader = false;
                this.header = null;
            } else {
                this.hasHeader = true;
                this.header = header2;
            }
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader2) {
            // Follows the same null rule as setHeader. mobileHeader is optional, so clearing it
            // does not make build() fail.
            if (mobileHeader2 == null) {
                this.hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                this.hasMobileHeader = true;
                this.mobileHeader = mobileHeader2;
            }
            return this;
        }

        @Override
        @NonNull
        public final TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader2) {
            // requestHeader is required, so clearing it with null makes a later build() throw for
            // requestHeader.
            if (requestHeader2 == null) {
                this.hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                this.hasRequestHeader = true;
                this.requestHeader = requestHeader2;
            }
            return this;
        }

        @Override
        @NonNull
        public final RecordTemplate build() throws MissingRecordFieldException {
            // The switch is on the constant RECORD, so the checks run on every call. They test
            // flags in a fixed order and throw for the first one that is false. Example: a builder
            // with header set but requestHeader and duration unset fails naming requestHeader.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!this.hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "header");
                    } else if (!this.hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "requestHeader");
                    } else if (!this.hasMediaTrackingObject) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "mediaTrackingObject");
                    } else if (!this.hasInitializationStartTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "initializationStartTime");
                    } else if (!this.hasBufferingStartTime) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "bufferingStartTime");
                    } else if (!this.hasDuration) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaBufferingEndEvent", "duration");
                    }
                    break;
                default:
                    break;
            }
            // bufferingType, mediaHeader and mobileHeader are optional and pass through as given.
            // The builder is not reset, so calling build() again without changes returns an equal
            // event holding the same references.
            return new MediaBufferingEndEvent(this.header, this.requestHeader, this.mobileHeader, this.mediaTrackingObject, this.bufferingType, this.initializationStartTime, this.bufferingStartTime, this.duration, this.mediaHeader, this.hasHeader, this.hasRequestHeader, this.hasMobileHeader, this.hasMediaTrackingObject, this.hasBufferingType, this.hasInitializationStartTime, this.hasBufferingStartTime, this.hasDuration, this.hasMediaHeader);
        }
    }
}

/*
 * Holds an immutable tracking record for a player seek. The required fields are header, request
 * header, player state and the previous elapsed time as an int, and the optional ones are a mobile
 * header and a media tracking object, each with a has-flag. The nested Builder collects values,
 * and build() rejects a record lacking any of the four required flags. accept() streams the set
 * fields to a DataProcessor in a fixed order and, when the processor returns templates, builds a
 * copy from the processed nested records. equals() and hashCode() use the field values and ignore
 * the flags.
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
 * All fields are final; a changed seek event means a new instance from Builder or from read().
 */
public class PlayerSeekEvent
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

    /**
     * A primitive, so an unset value reads as 0; only hasPreviousTimeElapsed tells an unset time
     * from a real zero.
     */
    public final int previousTimeElapsed;

    @Nullable
    public final TrackingObject mediaTrackingObject;

    /**
     * Flags are stored independently of the values; read() and build() test these flags, never
     * null, to decide presence.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasState;
    public final boolean hasPreviousTimeElapsed;
    public final boolean hasMediaTrackingObject;
    private final String schemaId = null;
    /**
     * -1 means no hash is stored yet; only a positive cached value is reused by hashCode().
     */
    private volatile int hashCodeCache = -1;
    public static final PlayerSeekEventBuilder BUILDER = PlayerSeekEventBuilder.INSTANCE;

    /**
     * Package-private and unchecked: values and flags are stored as given, so callers outside this
     * package go through Builder.build() or read().
     */
    PlayerSeekEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader,
                    @Nullable MobileHeader mobileHeader, @NonNull PlayerState state, int previousTimeElapsed,
                    @Nullable TrackingObject mediaTrackingObject, boolean hasHeader, boolean hasRequestHeader,
                    boolean hasMobileHeader, boolean hasState, boolean hasPreviousTimeElapsed,
                    boolean hasMediaTrackingObject) {
        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.state = state;
        this.previousTimeElapsed = previousTimeElapsed;
        this.mediaTrackingObject = mediaTrackingObject;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasState = hasState;
        this.hasPreviousTimeElapsed = hasPreviousTimeElapsed;
        this.hasMediaTrackingObject = hasMediaTrackingObject;
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor dataProcessor)
            throws DataProcessorException {
        // All work happens in read(); the result is null when the processor does not return
        // processed templates.
        return this.read(dataProcessor);
    }

    /**
     * Copies this record through the processor. Only flagged fields are visited, in declaration
     * order with indices 0 to 5. A record is built only when
     * dataProcessor.returnsProcessedTemplate() is true; otherwise
     * the result is null.
     */
    @Nullable
    private PlayerSeekEvent read(@NonNull DataProcessor dataProcessor)
            throws DataProcessorException {
        // The processed copies of nested records start null, so a field this record lacks stays
        // null and unflagged in the copy.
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

        // Every startRecordField() call sits between startRecord() and endRecord(). Fields carry
        // fixed indices 0 to 5, so the processor sees one layout for every instance.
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
            // Example: a header that processes to null leaves the copy with header null and
            // hasHeader false, while this record keeps its own.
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
        if (this.hasPreviousTimeElapsed) {
            dataProcessor.startRecordField("previousTimeElapsed", 4);
            // processInt gets the primitive directly and its return is not kept; the copy takes
            // this record's elapsed time and flag as they are.
            dataProcessor.processInt(this.previousTimeElapsed);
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

        dataProcessor.endRecord();
        // A complete record is needed only when the processor returns one. The checks run on this
        // record's own flags in order: header, requestHeader, state, previousTimeElapsed. The
        // first one unset stops the copy.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "requestHeader");
                }
                if (!this.hasState) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "state");
                }
                if (!this.hasPreviousTimeElapsed) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "previousTimeElapsed");
                }
            } catch (BuilderException exc) {
                // Wrapping keeps read() limited to DataProcessorException for callers of accept().
                throw new DataProcessorException(exc);
            }
            // The elapsed time is carried over unchanged from this record.
            return new PlayerSeekEvent(header, requestHeader, mobileHeader, state, this.previousTimeElapsed,
                    mediaTrackingObject, hasHeader, hasRequestHeader, hasMobileHeader, hasState, this.hasPreviousTimeElapsed,
                    hasMediaTrackingObject);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            PlayerSeekEvent other = (PlayerSeekEvent) obj;
            if (!(this.header != null ? this.header.equals(other.header) : other.header == null)) {
                return false;
            } else if (!(this.requestHeader != null ? this.requestHeader.equals(other.requestHeader) : other.requestHeader == null)) {
                return false;
            } else if (!(this.mobileHeader != null ? this.mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)) {
                return false;
            } else if (!(this.state != null ? this.state.equals(other.state) : other.state == null)) {
                return false;
            } else if (this.previousTimeElapsed != other.previousTimeElapsed) {
                return false;
            } else {
                return this.mediaTrackingObject != null ? this.mediaTrackingObject.equals(other.mediaTrackingObject) : other.mediaTrackingObject == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        // A hash of zero or below is recomputed on each call because only positive values are
        // reused. Being volatile, the cache can be read across threads without locks.
        if (this.hashCodeCache > 0) {
            result = this.hashCodeCache;
        } else {
            result = this.header != null ? this.header.hashCode() : 0;
            // Example: with header hashing to 3, result is 530 here. Each step after this
            // multiplies the total by 31 and adds the next field's hash, or 0 for null, with int
            // overflow wrapping.
            result += 527;
            result = 31 * result + (this.requestHeader != null ? this.requestHeader.hashCode() : 0);
            result = 31 * result + (this.mobileHeader != null ? this.mobileHeader.hashCode() : 0);
            result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
            // The int is added directly: an elapsed time of 42 adds 42 to 31 times the previous
            // total.
            result = 31 * result + this.previousTimeElapsed;
            result = 31 * result + (this.mediaTrackingObject != null ? this.mediaTrackingObject.hashCode() : 0);
            this.hashCodeCache = result;
        }

        return result;
    }

    /**
     * Mutable collector for one seek event. The header setters come from TrackingEventBuilder and
     * return it for chaining.
     */
    public static class Builder
            implements TrackingEventBuilder, RecordTemplateBuilder<PlayerSeekEvent> {
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        /**
         * No setter exists for state or mediaTrackingObject; callers write these public fields
         * directly.
         */
        public PlayerState state = null;
        /**
         * The default of 0 does not count as set. build() still fails until hasPreviousTimeElapsedFlag
         * is true.
         */
        public int previousTimeElapsed = 0;
        public TrackingObject mediaTrackingObject = null;
        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        /**
         * build() checks the flags rather than the values, so set each one together with its field.
         */
        public boolean hasStateFlag = false;
        public boolean hasPreviousTimeElapsedFlag = false;
        public boolean hasMediaTrackingObjectFlag = false;

        public Builder() {
        }

        @NonNull
        @Override
        public final TrackingEventBuilder setHeader(@Nullable EventHeader header) {
            // Null clears both the value and the flag, so a later call can undo an earlier
            // setting.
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
            // The switch is on a constant, so the RECORD checks always run. When all four required
            // flags are set, control falls through to default, which builds the record, so build()
            // never reaches its end without returning or throwing.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!this.hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "header");
                    }
                    if (!this.hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "requestHeader");
                    }
                    if (!this.hasStateFlag) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "state");
                    }
                    if (!this.hasPreviousTimeElapsedFlag) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.player.PlayerSeekEvent", "previousTimeElapsed");
                    }
                default:
                    // Optional fields and their flags are passed as held. A missing mobile header
                    // or tracking object yields null with a false flag.
                    return new PlayerSeekEvent(this.header, this.requestHeader, this.mobileHeader, this.state,
                            this.previousTimeElapsed, this.mediaTrackingObject, this.hasHeader, this.hasRequestHeader,
                            this.hasMobileHeader, this.hasStateFlag, this.hasPreviousTimeElapsedFlag,
                            this.hasMediaTrackingObjectFlag);
            }
        }
    }
}

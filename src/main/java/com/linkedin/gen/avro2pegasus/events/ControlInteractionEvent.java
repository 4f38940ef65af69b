/*
 * Holds one control-interaction tracking record with five fields: header, requestHeader, an
 * optional mobileHeader, controlUrn and interactionType. A separate has-flag beside each field
 * records whether that field was supplied. The nested Builder collects fields, and build() refuses
 * to construct the record until all four required flags are set. accept walks the record through a
 * DataProcessor in a fixed field order. When the processor asks for a result, accept returns a
 * rebuilt copy whose nested headers come from processing. equals and hashCode use only the five
 * values.
 */
package com.linkedin.gen.avro2pegasus.events;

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
import com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType;

public class ControlInteractionEvent implements RecordTemplate {
    /**
     * This shared instance is of a different type from the nested Builder class below.
     */
    public static final ControlInteractionEventBuilder BUILDER = ControlInteractionEventBuilder.INSTANCE;
    /**
     * The value is -1 until hashCode stores a result.
     */
    private volatile int hashCodeCache = -1;
    @NonNull
    public final EventHeader header;
    @Nullable
    public final MobileHeader mobileHeader;
    @NonNull
    public final String controlUrn;
    @NonNull
    public final ControlInteractionType interactionType;
    /**
     * These flags are set by the builder or by read and can differ from the nullness of their
     * values. equals and hashCode never consult them.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasControlUrn;
    public final boolean hasInteractionType;
    private final String reserved = null;
    @NonNull
    public final UserRequestHeader requestHeader;

    /**
     * Fields are gathered here and then turned into an event by build(). header, requestHeader,
     * controlUrn and interactionType are required; mobileHeader is optional.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<ControlInteractionEvent> {
        /**
         * controlUrn and interactionType are assigned directly, together with their flags. build()
         * checks only the flag, so setting controlUrn without also setting hasControlUrn = true
         * still fails.
         */
        public String controlUrn = null;
        public boolean hasControlUrn = false;
        private EventHeader header = null;
        private boolean hasHeader = false;
        public ControlInteractionType interactionType = null;
        public boolean hasInteractionType = false;
        private MobileHeader mobileHeader = null;
        private boolean hasMobileHeader = false;
        private UserRequestHeader requestHeader = null;
        private boolean hasRequestHeader = false;

        @NonNull
        public final ControlInteractionEvent build() throws MissingRecordFieldException {
            // flavor is fixed to RECORD, so the required-field checks below always run.
            RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
            switch (flavor) {
                case RECORD:
                    // The checks run in this order, so if both header and controlUrn are missing
                    // the exception names header.
                    if (!this.hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "header");
                    }
                    if (!this.hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "requestHeader");
                    }
                    if (!this.hasControlUrn) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "controlUrn");
                    }
                    if (!this.hasInteractionType) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "interactionType");
                    }
                    break;
                default:
                    break;
            }
            // mobileHeader may still be null here, with hasMobileHeader false.
            return new ControlInteractionEvent(this.header, this.requestHeader, this.mobileHeader, this.controlUrn, this.interactionType, this.hasHeader, this.hasRequestHeader, this.hasMobileHeader, this.hasControlUrn, this.hasInteractionType);
        }

        @NonNull
        public final Builder setHeader(EventHeader eventHeader) {
            // Passing null clears a previously set header and its flag, so a later build() throws.
            if (eventHeader == null) {
                this.hasHeader = false;
                this.header = null;
            } else {
                this.hasHeader = true;
                this.header = eventHeader;
            }
            return this;
        }

        @NonNull
        public final Builder setRequestHeader(UserRequestHeader userRequestHeader) {
            if (userRequestHeader == null) {
                this.hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                this.hasRequestHeader = true;
                this.requestHeader = userRequestHeader;
            }
            return this;
        }

        @NonNull
        public final Builder setMobileHeader(MobileHeader mobileHeader) {
            if (mobileHeader == null) {
                this.hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                this.hasMobileHeader = true;
                this.mobileHeader = mobileHeader;
            }
            return this;
        }
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor dataProcessor) throws DataProcessorException {
        return read(dataProcessor);
    }

    /**
     * Each supplied field goes to the processor under its key and an index from 0 to 4 in
     * declaration order. Absent fields are skipped. Returns null when
     * dataProcessor.returnsProcessedTemplate() is false
     * at the end.
     */
    @Nullable
    private ControlInteractionEvent read(@NonNull DataProcessor dataProcessor) throws DataProcessorException {
        EventHeader eventHeader;
        boolean headerProcessed;
        UserRequestHeader userRequestHeader;
        MobileHeader mobileHeader;
        boolean requestHeaderProcessed;
        boolean mobileHeaderProcessed;
        UserRequestHeader userRequestHeader2;
        // The record is bracketed by startRecord and endRecord. Fields are visited only in index
        // order 0 to 4.
        dataProcessor.startRecord();
        if (this.hasHeader) {
            dataProcessor.startRecordField("header", 0);
            // In transitive mode the nested header walks the processor itself. Otherwise the
            // processor handles it as one opaque template.
            if (dataProcessor.shouldAcceptTransitively()) {
                eventHeader = this.header.process(dataProcessor);
            } else {
                eventHeader = dataProcessor.processDataTemplate(this.header);
            }
            // The copy's hasHeader follows whether processing returned a value, so a header
            // dropped by the processor ends up absent in the copy.
            headerProcessed = eventHeader != null;
        } else {
            headerProcessed = false;
            eventHeader = null;
        }
        if (this.hasRequestHeader) {
            dataProcessor.startRecordField("requestHeader", 1);
            if (dataProcessor.shouldAcceptTransitively()) {
                // requestHeader goes through write, while the other two headers go through
                // process.
                userRequestHeader = this.requestHeader.write(dataProcessor);
            } else {
                userRequestHeader = dataProcessor.processDataTemplate(this.requestHeader);
            }
            requestHeaderProcessed = userRequestHeader != null;
            userRequestHeader2 = userRequestHeader;
        } else {
            requestHeaderProcessed = false;
            userRequestHeader2 = null;
        }
        if (this.hasMobileHeader) {
            dataProcessor.startRecordField("mobileHeader", 2);
            if (dataProcessor.shouldAcceptTransitively()) {
                mobileHeader = this.mobileHeader.process(dataProcessor);
            } else {
                mobileHeader = dataProcessor.processDataTemplate(this.mobileHeader);
            }
            mobileHeaderProcessed = mobileHeader != null;
        } else {
            mobileHeaderProcessed = false;
            mobileHeader = null;
        }
        if (this.hasControlUrn) {
            dataProcessor.startRecordField("controlUrn", 3);
            // controlUrn and interactionType are leaf values. They are reported to the processor
            // and copied unchanged into the result with their original flags.
            dataProcessor.processString(this.controlUrn);
        }
        if (this.hasInteractionType) {
            dataProcessor.startRecordField("interactionType", 4);
            dataProcessor.processEnum(this.interactionType);
        }
        dataProcessor.endRecord();
        // The required-field checks use this instance's flags, not the processed ones. A header
        // that processed to null therefore still passes, and the copy carries a null header with
        // hasHeader false.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "header");
                } else if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "requestHeader");
                } else if (!this.hasControlUrn) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "controlUrn");
                } else if (this.hasInteractionType) {
                    return new ControlInteractionEvent(eventHeader, userRequestHeader2, mobileHeader, this.controlUrn, this.interactionType, headerProcessed, requestHeaderProcessed, mobileHeaderProcessed, this.hasControlUrn, this.hasInteractionType);
                } else {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.ControlInteractionEvent", "interactionType");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance is never equal, because the classes must match. Two events with the
        // same five values but different has-flags compare equal.
        if (!(obj == null || getClass() != obj.getClass())) {
            ControlInteractionEvent controlInteractionEvent = (ControlInteractionEvent) obj;
            if (!(this.header != null ? this.header.equals(controlInteractionEvent.header) : controlInteractionEvent.header == null)
                    || !(this.requestHeader != null ? this.requestHeader.equals(controlInteractionEvent.requestHeader) : controlInteractionEvent.requestHeader == null)
                    || !(this.mobileHeader != null ? this.mobileHeader.equals(controlInteractionEvent.mobileHeader) : controlInteractionEvent.mobileHeader == null)
                    || !(this.controlUrn != null ? this.controlUrn.equals(controlInteractionEvent.controlUrn) : controlInteractionEvent.controlUrn == null)
                    || !(this.interactionType != null ? this.interactionType.equals(controlInteractionEvent.interactionType) : controlInteractionEvent.interactionType == null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // a non-positive cache value means the hash has not been computed yet
        if (this.hashCodeCache > 0) {
            return this.hashCodeCache;
        }
        // The fields are folded with multiplier 31, and overflow simply wraps in int arithmetic.
        // With all five fields null: 527, then 527*31*31 = 506447, then 15699857, then 486695567.
        int result = (this.header != null ? this.header.hashCode() : 0) + 527;
        result = ((this.requestHeader != null ? this.requestHeader.hashCode() : 0) + result * 31) * 31;
        result = ((this.mobileHeader != null ? this.mobileHeader.hashCode() : 0) + result) * 31;
        result = ((this.controlUrn != null ? this.controlUrn.hashCode() : 0) + result) * 31
                + (this.interactionType != null ? this.interactionType.hashCode() : 0);
        // A zero or negative result is stored but never served from the cache, so it is recomputed
        // on every call. The volatile field lets other threads see a stored value.
        this.hashCodeCache = result;
        return result;
    }

    /**
     * Values and flags are passed separately, so read can pass a header together with a false flag
     * computed from processing.
     */
    ControlInteractionEvent(@NonNull EventHeader eventHeader, @NonNull UserRequestHeader userRequestHeader, @Nullable MobileHeader mobileHeader, @NonNull String controlUrn, @NonNull ControlInteractionType controlInteractionType, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasControlUrn, boolean hasInteractionType) {
        this.header = eventHeader;
        this.requestHeader = userRequestHeader;
        this.mobileHeader = mobileHeader;
        this.controlUrn = controlUrn;
        this.interactionType = controlInteractionType;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasControlUrn = hasControlUrn;
        this.hasInteractionType = hasInteractionType;
    }
}

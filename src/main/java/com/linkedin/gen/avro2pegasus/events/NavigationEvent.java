/*
 * Holds an immutable navigation tracking record: two required headers, an optional mobile header,
 * an optional previous page instance and an optional trigger URN, each paired with a has-flag that
 * says whether it was set. Instances come from the nested Builder, which enforces the required
 * headers, or from NavigationEventBuilder, which parses them from a DataReader. accept walks the
 * set fields through a DataProcessor in index order 0 to 4 and may return a processed copy. equals
 * and hashCode look only at field values, never at the has-flags.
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
import com.linkedin.gen.avro2pegasus.events.common.PageInstance;

public class NavigationEvent implements RecordTemplate {

    /**
     * Shared parser that reads this record from a DataReader; it is the same singleton as
     * NavigationEventBuilder.BUILDER.
     */
    public static final NavigationEventBuilder BUILDER = NavigationEventBuilder.BUILDER;

    /**
     * -1 marks the hash as not yet computed, and volatile makes a stored value visible to other
     * threads without locking.
     */
    private volatile int hashCodeCache = -1;

    @NonNull
    public final EventHeader header;
    @NonNull
    public final UserRequestHeader requestHeader;
    @Nullable
    public final MobileHeader mobileHeader;
    @Nullable
    public final PageInstance previousPageInstance;
    @Nullable
    public final String triggerControlUrn;
    /**
     * Each has-flag decides whether accept emits its field; the Builder setters keep flag and
     * value in step, true exactly when the value is non-null.
     */
    public final boolean hasHeader;
    public final boolean hasRequestHeader;
    public final boolean hasMobileHeader;
    public final boolean hasPreviousPageInstance;
    public final boolean hasTriggerControlUrn;

    private final String reserved;

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException {
        return readFrom(processor);
    }

    /**
     * Package-private, so the nested Builder, NavigationEventBuilder and readFrom create
     * instances; it stores values and flags as given without checking that they agree.
     */
    NavigationEvent(
        @NonNull EventHeader header,
        @NonNull UserRequestHeader requestHeader,
        @Nullable MobileHeader mobileHeader,
        @Nullable PageInstance previousPageInstance,
        @Nullable String triggerControlUrn,
        boolean hasHeader,
        boolean hasRequestHeader,
        boolean hasMobileHeader,
        boolean hasPreviousPageInstance,
        boolean hasTriggerControlUrn) {

        this.header = header;
        this.requestHeader = requestHeader;
        this.mobileHeader = mobileHeader;
        this.previousPageInstance = previousPageInstance;
        this.triggerControlUrn = triggerControlUrn;
        this.hasHeader = hasHeader;
        this.hasRequestHeader = hasRequestHeader;
        this.hasMobileHeader = hasMobileHeader;
        this.hasPreviousPageInstance = hasPreviousPageInstance;
        this.hasTriggerControlUrn = hasTriggerControlUrn;
        reserved = null;
    }

    /**
     * Emits startRecord, then one startRecordField with name and index per set field, then
     * endRecord, and optionally builds a copy from the processed values. Field indices 0 to 4
     * match the keys registered in NavigationEventBuilder.
     */
    @Nullable
    private NavigationEvent readFrom(@NonNull DataProcessor processor) throws DataProcessorException {

        EventHeader header = null;
        UserRequestHeader requestHeader = null;
        MobileHeader mobileHeader = null;
        PageInstance previousPageInstance = null;

        boolean hasHeader = false;
        boolean hasRequestHeader = false;
        boolean hasMobileHeader = false;
        boolean hasPreviousPageInstance = false;

        processor.startRecord();

        if (this.hasHeader) {
            processor.startRecordField("header", 0);
            // processor.shouldAcceptTransitively() decides whether the nested record processes
            // itself or the processor's processDataTemplate() gets the whole value. A null result
            // clears the field's flag in the copy.
            header = processor.shouldAcceptTransitively()
                    ? this.header.process(processor) : processor.processDataTemplate(this.header);
            hasHeader = header != null;
        }
        if (this.hasRequestHeader) {
            processor.startRecordField("requestHeader", 1);
            requestHeader = processor.shouldAcceptTransitively()
                    ? this.requestHeader.write(processor) : processor.processDataTemplate(this.requestHeader);
            hasRequestHeader = requestHeader != null;
        }
        if (this.hasMobileHeader) {
            processor.startRecordField("mobileHeader", 2);
            mobileHeader = processor.shouldAcceptTransitively()
                    ? this.mobileHeader.process(processor) : processor.processDataTemplate(this.mobileHeader);
            hasMobileHeader = mobileHeader != null;
        }
        if (this.hasPreviousPageInstance) {
            processor.startRecordField("previousPageInstance", 3);
            previousPageInstance = processor.shouldAcceptTransitively()
                    ? this.previousPageInstance.process(processor) : processor.processDataTemplate(this.previousPageInstance);
            hasPreviousPageInstance = previousPageInstance != null;
        }
        // The string field goes to the processor unchanged, so the copy below reuses
        // this.triggerControlUrn and this.hasTriggerControlUrn instead of locals.
        if (this.hasTriggerControlUrn) {
            processor.startRecordField("triggerControlUrn", 4);
            processor.processString(this.triggerControlUrn);
        }
        processor.endRecord();

        // A copy is built only when processor.returnsProcessedTemplate() returns true; otherwise
        // null comes back, so callers of accept must allow for null.
        if (processor.returnsProcessedTemplate()) {
            try {
                // The required checks test this instance's flags, not the locals; a record parsed
                // without a header reaches this point and fails with MissingRecordFieldException,
                // rewrapped below as DataProcessorException because that is the only checked type
                // accept declares.
                if (!this.hasHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.NavigationEvent", "header");
                }
                if (!this.hasRequestHeader) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.NavigationEvent", "requestHeader");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }

            // The nested records in the copy are those returned by the processor, so a processor
            // that transforms them yields a copy with different headers while the URN is carried
            // over as is.
            return new NavigationEvent(
                    header, requestHeader, mobileHeader, previousPageInstance, this.triggerControlUrn,
                    hasHeader, hasRequestHeader, hasMobileHeader, hasPreviousPageInstance, this.hasTriggerControlUrn);
        }
        return null;
    }

    /**
     * Compares the five values null-safely; the has-flags are ignored, so two records differing
     * only in flags are equal. The getClass check makes a subclass instance unequal to a
     * NavigationEvent.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NavigationEvent other = (NavigationEvent) obj;

        return ((header != null)
                ? header.equals(other.header) : other.header == null)
                && ((requestHeader != null)
                ? requestHeader.equals(other.requestHeader) : other.requestHeader == null)
                && ((mobileHeader != null)
                ? mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)
                && ((previousPageInstance != null)
                ? previousPageInstance.equals(other.previousPageInstance) : other.previousPageInstance == null)
                && ((triggerControlUrn != null)
                ? triggerControlUrn.equals(other.triggerControlUrn) : other.triggerControlUrn == null);
    }

    @Override
    public int hashCode() {
        // Only a positive cached value is reused; a hash that works out to zero or negative is
        // recomputed on every call, giving the same result because the fields are final.
        if(hashCodeCache > 0) {
            return hashCodeCache;
        }

        // Combines the same fields equals compares with the 31 multiplier, using 0 for a null
        // field; with all five null the result is 17 * 31^5 = 486695567. Larger values wrap
        // silently on int overflow.
        int result = 17;

        result = 31 * result + ((header != null) ? header.hashCode() : 0);
        result = 31 * result + ((requestHeader != null) ? requestHeader.hashCode() : 0);
        result = 31 * result + ((mobileHeader != null) ? mobileHeader.hashCode() : 0);
        result = 31 * result + ((previousPageInstance != null) ? previousPageInstance.hashCode() : 0);
        result = 31 * result + ((triggerControlUrn != null) ? triggerControlUrn.hashCode() : 0);

        hashCodeCache = result;
        return result;
    }

    /**
     * Collects fields through setters and builds the record; the three TrackingEventBuilder
     * methods delegate to the typed setters and return the same Builder, so calls can be chained
     * in any order before build.
     */
    public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<NavigationEvent> {
        private EventHeader header = null;
        private UserRequestHeader requestHeader = null;
        private MobileHeader mobileHeader = null;
        private PageInstance previousPageInstance = null;
        private String triggerControlUrn = null;

        private boolean hasHeader = false;
        private boolean hasRequestHeader = false;
        private boolean hasMobileHeader = false;
        private boolean hasPreviousPageInstance = false;
        private boolean hasTriggerControlUrn = false;

        @Override
        public final @NonNull
        TrackingEventBuilder setHeader(EventHeader header) {
            return setHeaderField(header);
        }

        @Override
        public final @NonNull
        TrackingEventBuilder setMobileHeader(MobileHeader mobileHeader) {
            return setMobileHeaderField((mobileHeader));
        }

        @Override
        public final @NonNull
        TrackingEventBuilder setRequestHeader(UserRequestHeader requestHeader) {
            return setRequestHeaderField(requestHeader);
        }

        @Override
        public final @NonNull
        RecordTemplate build()
            throws MissingRecordFieldException {
            return buildRecord();
        }

        /**
         * Passing null clears both value and flag, so a header set earlier can be unset before
         * buildRecord.
         */
        public final @NonNull Builder setHeaderField(EventHeader header) {
            if (header == null) {
                hasHeader = false;
                this.header = null;
            } else {
                hasHeader = true;
                this.header = header;
            }
            return this;
        }
        public final @NonNull Builder setRequestHeaderField(UserRequestHeader requestHeader) {
            if (requestHeader == null) {
                hasRequestHeader = false;
                this.requestHeader = null;
            } else {
                hasRequestHeader = true;
                this.requestHeader = requestHeader;
            }
            return this;
        }
        public final @NonNull Builder setMobileHeaderField(MobileHeader mobileHeader) {
            if (mobileHeader == null) {
                hasMobileHeader = false;
                this.mobileHeader = null;
            } else {
                hasMobileHeader = true;
                this.mobileHeader = mobileHeader;
            }
            return this;
        }
        /**
         * The previous page instance and trigger URN have no TrackingEventBuilder counterpart, so
         * they are set only through these typed setters.
         */
        public final @NonNull Builder setPreviousPageInstance(PageInstance previousPageInstance) {
            if (previousPageInstance == null) {
                hasPreviousPageInstance = false;
                this.previousPageInstance = null;
            } else {
                hasPreviousPageInstance = true;
                this.previousPageInstance = previousPageInstance;
            }
            return this;
        }
        public final @NonNull Builder setTriggerControlUrn(String triggerControlUrn) {
            if (triggerControlUrn == null) {
                hasTriggerControlUrn = false;
                this.triggerControlUrn = null;
            } else {
                hasTriggerControlUrn = true;
                this.triggerControlUrn = triggerControlUrn;
            }
            return this;
        }

        public final @NonNull NavigationEvent buildRecord()
            throws MissingRecordFieldException
        {
            // The switch is on a constant, so the RECORD case always runs and falls through to
            // default; both headers are required, while mobileHeader, previousPageInstance and
            // triggerControlUrn may stay unset.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!hasHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.NavigationEvent", "header");
                    }
                    if (!hasRequestHeader) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.NavigationEvent", "requestHeader");
                    }
                default:
                    break;
            }
            // The record receives the Builder's current references, so later setter calls on this
            // Builder reassign its own fields and leave a record already built unchanged.
            return new NavigationEvent(header, requestHeader, mobileHeader, previousPageInstance, triggerControlUrn,
                hasHeader, hasRequestHeader, hasMobileHeader, hasPreviousPageInstance, hasTriggerControlUrn);
        }
    }
}

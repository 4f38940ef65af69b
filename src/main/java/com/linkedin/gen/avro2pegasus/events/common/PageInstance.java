/*
 * Immutable record of a page URN and a tracking id, each with a has-flag that records whether it
 * was supplied. PageInstanceBuilder.read creates instances during parsing, and the nested Builder
 * creates them in code through null-aware setters. process streams the set fields into a
 * DataProcessor and writes the tracking id as bytes. It returns a copy only when the processor
 * asks for one and both fields are present. Equality and the cached hash compare only the two
 * strings.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class PageInstance
    implements RecordTemplate
{

    public final static PageInstanceBuilder BUILDER = PageInstanceBuilder.INSTANCE;
    @Nullable
    private final String reserved;
    @NonNull
    public final String pageUrn;
    @NonNull
    public final String trackingId;
    public final boolean hasPageUrn;
    public final boolean hasTrackingId;
    /**
     * -1 until first computed; hashCode reuses it only when it is 1 or more.
     */
    private volatile int cachedHashCode = -1;

    PageInstance(@NonNull String pageUrn, @NonNull String trackingId, boolean hasPageUrn, boolean hasTrackingId) {
        this.pageUrn = pageUrn;
        this.trackingId = trackingId;
        this.hasPageUrn = hasPageUrn;
        this.hasTrackingId = hasTrackingId;
        this.reserved = null;
    }

    /**
     * Emits pageUrn at index 0 as a string and trackingId at index 1 as bytes through
     * BytesCoercer, each only if its flag is set. PageInstanceBuilder.read decodes that byte form
     * back into a String. Returns null when the processor does not return templates.
     */
    @Nullable
    public final PageInstance process(@NonNull DataProcessor dataProcessor)
        throws DataProcessorException
    {
        dataProcessor.startRecord();
        if (hasPageUrn) {
            dataProcessor.startRecordField("pageUrn", 0);
            dataProcessor.processString(this.pageUrn);
        }
        if (hasTrackingId) {
            dataProcessor.startRecordField("trackingId", 1);
            BytesCoercer bytesCoercer = BytesCoercer.INSTANCE;
            dataProcessor.processBytes(bytesCoercer.coerceFromCustomType(this.trackingId));
        }
        dataProcessor.endRecord();
        PageInstance _resultType = null;
        // A copy needs both fields; a missing one leaves through the catch as
        // DataProcessorException.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!hasPageUrn) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.PageInstance", "pageUrn");
                }
                if (!hasTrackingId) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.PageInstance", "trackingId");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
            _resultType = new PageInstance(pageUrn, trackingId, hasPageUrn, hasTrackingId);
        }
        return _resultType;
    }

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor dataProcessor)
        throws DataProcessorException
    {
        return process(dataProcessor);
    }

    @Override
    public boolean equals(@Nullable
        Object other)
    {
        if (this == other) {
            return true;
        }
        if ((other == null)||(getClass()!= other.getClass())) {
            return false;
        }
        PageInstance otherType = ((PageInstance) other);
        // Null-safe comparison of the two strings; has-flags are not part of equality, which keeps
        // equality consistent with hashCode.
        return ((null!= this.pageUrn)?this.pageUrn.equals(otherType.pageUrn):(otherType.pageUrn == null))&&((null!= this.trackingId)?this.trackingId.equals(otherType.trackingId):(otherType.trackingId == null));
    }

    @Override
    public int hashCode() {
        int _result = 1;
        if (1 > this.cachedHashCode) {
            // A null field adds 0; with both fields null the result is 527 * 31 = 16337.
            _result = (527 +((null!= this.pageUrn)? this.pageUrn.hashCode(): 0));
            _result = ((31 *_result)+ ((null!= this.trackingId)? this.trackingId.hashCode(): 0));
            this.cachedHashCode = _result;
        } else {
            _result = this.cachedHashCode;
        }
        return _result;
    }

    public static class Builder
        implements RecordTemplateBuilder<PageInstance>
    {

        private String pageUrn = null;
        private String trackingId = null;
        private boolean hasPageUrn = false;
        private boolean hasTrackingId = false;

        /**
         * Passing null clears both the value and its flag, so the field counts as never set and
         * build will reject it.
         */
        @NonNull
        public final Builder setPageUrn(String value) {
            if (value == null) {
                this.hasPageUrn = false;
                this.pageUrn = null;
            } else {
                this.hasPageUrn = true;
                this.pageUrn = value;
            }
            return this;
        }

        @NonNull
        public final Builder setTrackingId(String value) {
            if (value == null) {
                this.hasTrackingId = false;
                this.trackingId = null;
            } else {
                this.hasTrackingId = true;
                this.trackingId = value;
            }
            return this;
        }

        @NonNull
        public final PageInstance build()
            throws MissingRecordFieldException
        {
            // The switch is on the constant RECORD, so the required-field checks always run, with
            // pageUrn checked before trackingId.
            switch(RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!hasPageUrn) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.PageInstance", "pageUrn");
                    }
                    if (!hasTrackingId) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.PageInstance", "trackingId");
                    }
                    break;
            }
            return new PageInstance(pageUrn, trackingId, hasPageUrn, hasTrackingId);
        }

    }

}

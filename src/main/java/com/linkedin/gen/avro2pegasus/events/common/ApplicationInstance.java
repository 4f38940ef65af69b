/*
 * Immutable record that pairs an application URN, a version and a tracking id, each with a
 * has-flag that records whether it was supplied. Instances come from
 * ApplicationInstanceBuilder.read during parsing, from the nested Builder, or from the public
 * constructor. process walks the set fields into a DataProcessor and writes the tracking id as
 * bytes. When the processor wants a result, process returns a copy only after all three fields are
 * confirmed present. Equality and the cached hash look at the three values and ignore the flags.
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

public class ApplicationInstance
    implements RecordTemplate
{

    /**
     * Shared reader for this record; parsing goes through ApplicationInstanceBuilder.read.
     */
    public final static ApplicationInstanceBuilder BUILDER = ApplicationInstanceBuilder.INSTANCE;
    @Nullable
    private final String reserved;
    @NonNull
    public final String applicationUrn;
    @NonNull
    public final String version;
    @NonNull
    public final String trackingId;
    public final boolean hasApplicationUrn;
    public final boolean hasVersion;
    public final boolean hasTrackingId;
    /**
     * Holds -1 until hashCode first runs; hashCode reuses it only once it is 1 or more, so a
     * result of 0 or below is recomputed on each call.
     */
    private volatile int cachedHashCode = -1;

    public ApplicationInstance(@NonNull String applicationUrn, @NonNull String version, @NonNull String trackingId, boolean hasApplicationUrn, boolean hasVersion, boolean hasTrackingId) {
        this.applicationUrn = applicationUrn;
        this.version = version;
        this.trackingId = trackingId;
        this.hasApplicationUrn = hasApplicationUrn;
        this.hasVersion = hasVersion;
        this.hasTrackingId = hasTrackingId;
        this.reserved = null;
    }

    /**
     * Emits only the fields whose has-flag is set, in index order 0 to 2, between startRecord and
     * endRecord. The string tracking id goes through BytesCoercer so it is written as bytes, which
     * matches how ApplicationInstanceBuilder.read decodes it. Returns null unless the processor
     * returns processed templates.
     */
    @Nullable
    public final ApplicationInstance process(@NonNull DataProcessor dataProcessor)
        throws DataProcessorException
    {
        dataProcessor.startRecord();
        if (hasApplicationUrn) {
            dataProcessor.startRecordField("applicationUrn", 0);
            dataProcessor.processString(this.applicationUrn);
        }
        if (hasVersion) {
            dataProcessor.startRecordField("version", 1);
            dataProcessor.processString(this.version);
        }
        if (hasTrackingId) {
            dataProcessor.startRecordField("trackingId", 2);
            BytesCoercer bytesCoercer = BytesCoercer.INSTANCE;
            dataProcessor.processBytes(bytesCoercer.coerceFromCustomType(this.trackingId));
        }
        dataProcessor.endRecord();
        ApplicationInstance _resultType = null;
        // A copy is made only when all three fields are present, checked in field order; a failed
        // check leaves through the catch as DataProcessorException, so callers of process see that
        // one exception type.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!hasApplicationUrn) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "applicationUrn");
                }
                if (!hasVersion) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "version");
                }
                if (!hasTrackingId) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "trackingId");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
            _resultType = new ApplicationInstance(applicationUrn, version, trackingId, hasApplicationUrn, hasVersion, hasTrackingId);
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
        ApplicationInstance otherType = ((ApplicationInstance) other);
        // Null-safe comparison of the three strings; has-flags are not compared, which keeps
        // equality consistent with hashCode.
        return (((null!= this.applicationUrn)?this.applicationUrn.equals(otherType.applicationUrn):(otherType.applicationUrn == null))&&((null!= this.version)?this.version.equals(otherType.version):(otherType.version == null)))&&((null!= this.trackingId)?this.trackingId.equals(otherType.trackingId):(otherType.trackingId == null));
    }

    @Override
    public int hashCode() {
        int _result = 1;
        if (1 > this.cachedHashCode) {
            // This folds each field with multiplier 31 from the seed 527, and a null field adds 0.
            // For example, with all three fields null the result is 527 * 31 * 31 = 506447.
            _result = (527 +((null!= this.applicationUrn)? this.applicationUrn.hashCode(): 0));
            _result = ((31 *_result)+ ((null!= this.version)? this.version.hashCode(): 0));
            _result = ((31 *_result)+ ((null!= this.trackingId)? this.trackingId.hashCode(): 0));
            this.cachedHashCode = _result;
        } else {
            _result = this.cachedHashCode;
        }
        return _result;
    }

    /**
     * Mutable holder with public fields and no setters; callers assign each value and its has-flag
     * directly before calling build.
     */
    public static class Builder
        implements RecordTemplateBuilder<ApplicationInstance>
    {

        public String applicationUrn = null;
        public String version = null;
        public String trackingId = null;
        public boolean hasApplicationUrn = false;
        public boolean hasVersion = false;
        public boolean hasTrackingId = false;

        /**
         * Checks the flags in the order applicationUrn, version, trackingId and throws for the
         * first one that is unset; only flags are checked, so a flag set to true with a null value
         * still builds.
         */
        public ApplicationInstance build()
            throws BuilderException
        {
            if (!hasApplicationUrn) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "applicationUrn");
            }
            if (!hasVersion) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "version");
            }
            if (!hasTrackingId) {
                throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.ApplicationInstance", "trackingId");
            }
            return new ApplicationInstance(applicationUrn, version, trackingId, hasApplicationUrn, hasVersion, hasTrackingId);
        }

    }

}

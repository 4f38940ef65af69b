/*
 * Holds one timed function call as an immutable record of a name, a start time and a duration,
 * each paired with a flag saying whether it was set. Instances come from the nested Builder, whose
 * create requires functionName, or from PerformanceTimingItemsBuilder when parsing. write streams
 * the set fields to a DataProcessor under indexes 0 to 2, the same indexes the parser's key store
 * uses. equals and hashCode look only at the three values, and the hash is cached in a volatile
 * field after first use.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class PerformanceTimingItems
    implements RecordTemplate
{

    /**
     * Shared parser instance that reads this record from a DataReader.
     */
    public final static PerformanceTimingItemsBuilder BUILDER = PerformanceTimingItemsBuilder.INSTANCE;
    @NonNull
    public final String functionName;
    public final long functionStartTime;
    public final long functionDuration;
    /**
     * Each has-flag records whether its value was supplied. write emits a field only when its flag
     * is true, and the flags take no part in equals or hashCode.
     */
    public final boolean hasFunctionName;
    public final boolean hasFunctionStartTime;
    public final boolean hasFunctionDuration;
    // Cached hash code; stays -1 until a positive hash has been computed
    private volatile int __hashCode = -1;
    private final String cachedId;

    /**
     * Package-private, so only the nested Builder, the parser and write call it. It stores the
     * values and flags exactly as given.
     */
    PerformanceTimingItems(
        @NonNull
        String functionName,
        long functionStartTime,
        long functionDuration,
        boolean hasFunctionName,
        boolean hasFunctionStartTime,
        boolean hasFunctionDuration) {
        this.functionName = functionName;
        this.functionStartTime = functionStartTime;
        this.functionDuration = functionDuration;
        this.hasFunctionName = hasFunctionName;
        this.hasFunctionStartTime = hasFunctionStartTime;
        this.hasFunctionDuration = hasFunctionDuration;
        this.cachedId = null;
    }

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        return write(processor);
    }

    /**
     * Writes the data in the RecordTemplate to a DataProcessor.
     *
     */
    @Nullable
    public final PerformanceTimingItems write(@NonNull DataProcessor processor)
        throws DataProcessorException
    {
        // Stays null unless the processor asks for a processed copy, so plain serialization
        // returns null.
        PerformanceTimingItems actual = null;
        processor.startRecord();
        if (hasFunctionName) {
            processor.startRecordField("functionName", 0);
            processor.processString(functionName);
        }
        if (hasFunctionStartTime) {
            processor.startRecordField("functionStartTime", 1);
            processor.processLong(functionStartTime);
        }
        if (hasFunctionDuration) {
            processor.startRecordField("functionDuration", 2);
            processor.processLong(functionDuration);
        }
        processor.endRecord();
        // The required name is checked only when a processed template is wanted, and only after
        // the record has already been written. A missing functionName surfaces as a
        // MissingRecordFieldException wrapped in DataProcessorException.
        if (processor.returnsProcessedTemplate()) {
            try {
                if (!hasFunctionName) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PerformanceTimingItems", "functionName");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
            // The copy carries the same values and flags, so it equals this instance.
            actual = new PerformanceTimingItems(functionName, functionStartTime, functionDuration, hasFunctionName, hasFunctionStartTime, hasFunctionDuration);
        }
        return actual;
    }

    /**
     * Checks equality of the RecordTemplate subclass.
     *
     */
    @Override
    public boolean equals(@Nullable
    Object o) {
        boolean equals = true;
        // The same object is equal at once. Otherwise null or a different runtime class is
        // unequal, and then name, start time and duration are compared in that order.
        if (this!= o) {
            if ((o == null)||(getClass()!= o.getClass())) {
                equals = false;
            } else {
                PerformanceTimingItems x = ((PerformanceTimingItems) o);
                if (functionName!= null?!functionName.equals(x.functionName):(x.functionName)!= null) {
                    equals = false;
                } else {
                    if (functionStartTime!= x.functionStartTime) {
                        equals = false;
                    } else {
                        if (functionDuration!= x.functionDuration) {
                            equals = false;
                        } else {
                            equals = true;
                        }
                    }
                }
            }
        }
        return equals;
    }

    /**
     * Calculates the hash code for the RecordTemplate subclass.
     *
     */
    @Override
    public int hashCode() {
        // A computed hash of zero or below is stored but never passes this check, so such records
        // recompute on every call.
        if (__hashCode > 0) {
            return __hashCode;
        } else {
            // Starts at 17 * 31 = 527, and a null name adds 0.
            int __result = ((17 * 31)+((functionName!= null)? functionName.hashCode(): 0));
            // Folds the 64-bit value into 32 bits by XOR of its halves. For example, 4294967297
            // (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
            __result = ((__result* 31)+((int)(functionStartTime ^(functionStartTime >>> 32))));
            __result = ((__result* 31)+((int)(functionDuration ^(functionDuration >>> 32))));
            __hashCode = __result;
            return __result;
        }
    }

    /**
     * Mutable builder whose setters return this for chaining. functionStartTime and its flag are
     * public fields assigned directly rather than through a setter.
     */
    public static class Builder
        implements RecordTemplateBuilder<PerformanceTimingItems>
    {

        private String functionName = null;
        public long functionStartTime = 0L;
        private long functionDuration = 0L;
        private boolean hasFunctionName = false;
        public boolean hasFunctionStartTime = false;
        private boolean hasFunctionDuration = false;

        @NonNull
        public final Builder setFunctionName(String functionName) {
            // Passing null clears both the value and the flag, so write omits the field and create
            // rejects the record.
            if (functionName == null) {
                this.hasFunctionName = false;
                this.functionName = null;
            } else {
                this.hasFunctionName = true;
                this.functionName = functionName;
            }
            return this;
        }

        @NonNull
        public final Builder setFunctionDuration(Long functionDuration) {
            // A null duration resets the value to 0 and the flag to false, so the field is omitted
            // on write.
            if (functionDuration == null) {
                this.hasFunctionDuration = false;
                this.functionDuration = 0L;
            } else {
                this.hasFunctionDuration = true;
                this.functionDuration = functionDuration;
            }
            return this;
        }

        @NonNull
        public final PerformanceTimingItems create()
            throws MissingRecordFieldException
        {
            // The switch is on the constant RECORD, so the required-field check always runs.
            // create fails with MissingRecordFieldException unless setFunctionName last received a
            // non-null name.
            switch (RecordTemplate.Flavor.RECORD) {
                case RECORD:
                    if (!this.hasFunctionName) {
                        throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.PerformanceTimingItems", "functionName");
                    }
                    break;
                default:
                    break;
            }
            return new PerformanceTimingItems(this.functionName, this.functionStartTime, this.functionDuration, this.hasFunctionName, this.hasFunctionStartTime, this.hasFunctionDuration);
        }

    }

}

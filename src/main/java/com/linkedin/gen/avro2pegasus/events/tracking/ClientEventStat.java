/*
 * Holds one immutable record of five values, two names and three long counters, each paired with a
 * has-flag that says whether it was supplied, and streams it through a DataProcessor. Instances
 * come from ClientEventStatBuilder.read or the public constructor. process writes only the flagged
 * fields, in index order 0–4, which matches the builder's key store. When the processor wants a
 * result, process requires all five fields before returning a copy. equals and hashCode compare
 * the values but ignore the has-flags, and hashCode keeps its result in a volatile cache.
 */
package com.linkedin.gen.avro2pegasus.events.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class ClientEventStat implements RecordTemplate
{


    /**
     * Reader entry point for this record; it refers to the single ClientEventStatBuilder instance.
     */
    public static final ClientEventStatBuilder BUILDER = ClientEventStatBuilder.INSTANCE;

    @Nullable
    @Override
    public DataTemplate accept(@NonNull final DataProcessor processor)
            throws DataProcessorException
    {
        // Visitor entry point that delegates straight to process, so a caller holding only a
        // DataTemplate gets the same streaming and validation.
        return process(processor);
    }

    /**
     * Cache for hashCode, where -1 marks it as not yet computed; volatile makes a stored total
     * visible to other threads, and a race only recomputes the same total.
     */
    private volatile int hashCodeCache = -1;
    @NonNull
    public final String eventName;
    @NonNull
    public final String topicName;
    public final long eventsEnqueuedCount;
    public final long eventsDroppedCount;
    public final long serializationErrorCount;
    /**
     * Each has-flag records whether its value was supplied; when a flag is false, the matching
     * value is only a default (null or 0), and process neither writes nor accepts that field.
     */
    public final boolean hasEventName;
    public final boolean hasTopicName;
    public final boolean hasEventsEnqueuedCount;
    public final boolean hasEventsDroppedCount;
    public final boolean hasSerializationErrorCount;

    private final String placeholder = null;

    /**
     * Stores the arguments as given, with no checks; nothing ties a flag to its value, so a null
     * name with its flag false is accepted, which is what ClientEventStatBuilder.read passes for
     * an absent key.
     */
    public ClientEventStat(
            @NonNull final String eventName,
            @NonNull final String topicName,
            final long eventsEnqueuedCount,
            final long eventsDroppedCount,
            final long serializationErrorCount,
            final boolean hasEventName,
            final boolean hasTopicName,
            final boolean hasEventsEnqueuedCount,
            final boolean hasEventsDroppedCount,
            final boolean hasSerializationErrorCount)
    {
        this.eventName = eventName;
        this.topicName = topicName;
        this.eventsEnqueuedCount = eventsEnqueuedCount;
        this.eventsDroppedCount = eventsDroppedCount;
        this.serializationErrorCount = serializationErrorCount;
        this.hasEventName = hasEventName;
        this.hasTopicName = hasTopicName;
        this.hasEventsEnqueuedCount = hasEventsEnqueuedCount;
        this.hasEventsDroppedCount = hasEventsDroppedCount;
        this.hasSerializationErrorCount = hasSerializationErrorCount;
    }

    @Nullable
    public final ClientEventStat process(@NonNull final DataProcessor processor)
            throws DataProcessorException
    {
        // Fields are reported between startRecord and endRecord in index order; the index passed
        // with each name equals the one ClientEventStatBuilder registers for that name, so writer
        // and reader agree.
        processor.startRecord();
        // An absent field is skipped entirely rather than written as null or 0.
        if (this.hasEventName) {
            processor.startRecordField("eventName", 0);
            processor.processString(this.eventName);
        }
        if (this.hasTopicName) {
            processor.startRecordField("topicName", 1);
            processor.processString(this.topicName);
        }
        if (this.hasEventsEnqueuedCount) {
            processor.startRecordField("eventsEnqueuedCount", 2);
            processor.processLong(this.eventsEnqueuedCount);
        }
        if (this.hasEventsDroppedCount) {
            processor.startRecordField("eventsDroppedCount", 3);
            processor.processLong(this.eventsDroppedCount);
        }
        if (this.hasSerializationErrorCount) {
            processor.startRecordField("serializationErrorCount", 4);
            processor.processLong(this.serializationErrorCount);
        }
        processor.endRecord();
        ClientEventStat result = null;
        // Validation happens only when the processor wants a rebuilt record, and only after the
        // whole record has been streamed; a processor that just writes gets null back and never
        // sees the missing-field errors.
        if (processor.returnsProcessedTemplate()) {
            try {
                // The checks run in field order, so the first missing field is the one reported;
                // for example, a record read from {"topicName":"t"} fails on eventName.
                if (!this.hasEventName) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientEventStat", "eventName");
                }
                if (!this.hasTopicName) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientEventStat", "topicName");
                }
                if (!this.hasEventsEnqueuedCount) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientEventStat", "eventsEnqueuedCount");
                }
                if (!this.hasEventsDroppedCount) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientEventStat", "eventsDroppedCount");
                }
                if (!this.hasSerializationErrorCount) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.tracking.ClientEventStat", "serializationErrorCount");
                }
            } catch (final BuilderException e) {
                // Wraps the builder exception so that callers handle only DataProcessorException.
                throw new DataProcessorException(e);
            }
            // The result is a fresh instance with the same values; every flag passed here is true,
            // because the checks above have passed.
            result = new ClientEventStat(this.eventName, this.topicName, this.eventsEnqueuedCount, this.eventsDroppedCount, this.serializationErrorCount, this.hasEventName, this.hasTopicName, this.hasEventsEnqueuedCount, this.hasEventsDroppedCount, this.hasSerializationErrorCount);
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable final Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // An exact class match is required, so an instance of any subclass is never equal;
            // has-flags are not compared, so an unset count (0, flag false) equals a supplied 0.
            if (getClass() == obj.getClass()) {
                final ClientEventStat otherObject = ((ClientEventStat) obj);
                return ((((((true) && ((eventName != null) ? eventName.equals(otherObject.eventName) : (otherObject.eventName == null))) && ((topicName != null) ? topicName.equals(otherObject.topicName) : (otherObject.topicName == null))) && (eventsEnqueuedCount == otherObject.eventsEnqueuedCount)) && (eventsDroppedCount == otherObject.eventsDroppedCount)) && (serializationErrorCount == otherObject.serializationErrorCount));
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Only a positive total is served from the cache; a total of zero or below is recomputed
        // on every call and gives the same value each time.
        if (hashCodeCache > 0) {
            return hashCodeCache;
        }
        // Uses the 17/31 combination in field order; with both names null and all counts 0, the
        // running total goes 527, 16337, 506447, 15699857, 486695567.
        int total = 17;
        total = (((total * 31) + ((eventName != null) ? eventName.hashCode() : 0)));
        total = (((total * 31) + ((topicName != null) ? topicName.hashCode() : 0)));
        // Each long is folded to an int by XOR of its high and low halves; for example, 5000000000
        // gives 1 ^ 705032704 = 705032705.
        total = (((total * 31) + ((int)(eventsEnqueuedCount ^ (eventsEnqueuedCount >>> 32)))));
        total = (((total * 31) + ((int)(eventsDroppedCount ^ (eventsDroppedCount >>> 32)))));
        total = (((total * 31) + ((int)(serializationErrorCount ^ (serializationErrorCount >>> 32)))));
        hashCodeCache = total;
        return hashCodeCache;
    }

    /**
     * Mutable holder of the same ten values as public fields; its defaults match an empty record,
     * with null names, zero counts and all flags false.
     */
    public static class Builder
            implements RecordTemplateBuilder<ClientEventStat>
    {

        public String eventName = null;
        public String topicName = null;
        public long eventsEnqueuedCount = 0;
        public long eventsDroppedCount = 0;
        public long serializationErrorCount = 0;
        public boolean hasEventName = false;
        public boolean hasTopicName = false;
        public boolean hasEventsEnqueuedCount = false;
        public boolean hasEventsDroppedCount = false;
        public boolean hasSerializationErrorCount = false;

    }

}

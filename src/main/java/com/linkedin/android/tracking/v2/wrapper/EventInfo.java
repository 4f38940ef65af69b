/*
 * Record of the three required tracking strings (event name, topic name and app id), each paired
 * with a presence flag. process walks a DataProcessor through the present fields using the field
 * ids that EventInfoBuilder registers, and can return a fresh copy. accept delegates to process,
 * which is how TrackingWrapper reaches this record. The nested Builder holds mutable versions of
 * the same fields and flags.
 */
package com.linkedin.android.tracking.v2.wrapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

/**
 * Mandatory metadata required for all tracking events
 */
public class EventInfo implements RecordTemplate
{
    private final String             unusedTag;
    @NonNull public final  String    eventName;
    @NonNull public final  String    topicName;
    @NonNull public final  String    appId;

    /**
     * The presence flags decide which fields process writes and whether it may return a copy. They
     * are set independently of whether the matching string is null.
     */
    public final boolean        hasEventName;
    public final boolean        hasTopicName;
    public final boolean        hasAppId;

    /**
     * Filled lazily by hashCode; -1 means not yet computed.
     */
    private volatile int cachedHashCode = -1;

    public EventInfo(@NonNull String eventName,
                     @NonNull String topicName,
                     @NonNull String appId,
                     boolean hasEventName,
                     boolean hasTopicName,
                     boolean hasAppId)
    {
        this.eventName = eventName;
        this.topicName = topicName;
        this.appId = appId;
        this.hasEventName = hasEventName;
        this.hasTopicName = hasTopicName;
        this.hasAppId = hasAppId;
        this.unusedTag = null;
    }

    /**
     * Writes the fields that are present in order 0, 1, 2, matching the ids registered in
     * EventInfoBuilder. Returns null when processor.returnsProcessedTemplate() is false.
     */
    @Nullable
    public final EventInfo process(@NonNull DataProcessor processor) throws DataProcessorException
    {
        processor.startRecord();
        if (hasEventName)
        {
            // The field names and ids here must stay in step with the key store in
            // EventInfoBuilder, or a written record could not be read back.
            processor.startRecordField("eventName", 0);
            processor.processString(eventName);
        }
        if (hasTopicName)
        {
            processor.startRecordField("topicName", 1);
            processor.processString(topicName);
        }
        if (hasAppId)
        {
            processor.startRecordField("appId", 2);
            processor.processString(appId);
        }
        processor.endRecord();
        // A copy is built only when the processor asks for one, and only if all three flags are
        // set. The first missing field, checked in the order eventName, topicName, appId, ends the
        // call with an exception instead.
        EventInfo result = null;
        if (processor.returnsProcessedTemplate())
        {
            try
            {
                if (!hasEventName)
                {
                    throw new MissingRecordFieldException(EventInfo.class.getName(), "eventName");
                }
                if (!hasTopicName)
                {
                    throw new MissingRecordFieldException(EventInfo.class.getName(), "topicName");
                }
                if (!hasAppId)
                {
                    throw new MissingRecordFieldException(EventInfo.class.getName(), "appId");
                }
            }
            catch (BuilderException builderException)
            {
                throw new DataProcessorException(builderException);
            }
            // The copy reuses the same string references, since the strings need no processing of
            // their own.
            result = new EventInfo(eventName, topicName, appId, hasEventName, hasTopicName, hasAppId);
        }
        return result;
    }

    /**
     * Equality compares the three strings only and ignores the presence flags, so two records with
     * equal strings but different flags are equal.
     */
    @Override
    public boolean equals(@Nullable Object object)
    {
        boolean response = false;
        if (this == object)
        {
            response = true;
        }
        else
        {
            if (object == null || getClass() != object.getClass())
            {
                response = false;
            }
            else
            {
                EventInfo other = (EventInfo) object;
                if (eventName != null ? !eventName.equals(other.eventName) : other.eventName != null)
                {
                    response = false;
                }
                else if (topicName != null ? !topicName.equals(other.topicName) : other.topicName != null)
                {
                    response = false;
                }
                else
                {
                    if (appId != null ? !appId.equals(other.appId) : other.appId != null)
                    {
                        response = false;
                    }
                    else
                    {
                        response = true;
                    }
                }
            }
        }
        return response;
    }

    @Override
    public int hashCode()
    {
        int hashCode;
        // Only a positive cached value is reused, so a hash that comes out zero or negative is
        // recomputed on every call.
        if (this.cachedHashCode > 0)
        {
            hashCode = this.cachedHashCode;
        }
        else
        {
            int result = 0;
            result = eventName != null ? eventName.hashCode() : 0;
            // If the three string hashes were 1, 2 and 3, this gives 31*(1+527)+2 = 16370, then
            // 31*16370+3 = 507473.
            result = 31 * (result + 527) + (topicName != null ? topicName.hashCode() : 0);
            result = 31 * result + (appId != null ? appId.hashCode() : 0);
            this.cachedHashCode = result;
            return result;
        }
        return hashCode;
    }

    @Override
    @Nullable
    public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException
    {
        return process(processor);
    }

    /**
     * Mutable counterpart of the record; all fields start null and all flags false.
     */
    public static class Builder implements RecordTemplateBuilder<EventInfo>
    {
        public String  eventName;
        public String  topicName;
        public String  appId;
        public boolean hasEventName;
        public boolean hasTopicName;
        public boolean hasAppId;

        public Builder()
        {
            this.eventName = null;
            this.topicName = null;
            this.appId = null;
            this.hasEventName = false;
            this.hasTopicName = false;
            this.hasAppId = false;
        }

        /**
         * A null topic clears both the value and its flag, so the builder never reports a topic it
         * does not hold.
         */
        @NonNull
        public final Builder setTopicName(String topicName)
        {
            if (topicName == null)
            {
                this.hasTopicName = false;
                this.topicName = null;
            }
            else
            {
                this.hasTopicName = true;
                this.topicName = topicName;
            }
            return this;
        }
    }
}

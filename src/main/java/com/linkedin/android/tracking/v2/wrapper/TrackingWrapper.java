/*
 * Record pairing an EventInfo with an arbitrary RecordTemplate body, each with a presence flag.
 * process feeds both to a DataProcessor under field ids 0 and 1, matching TrackingWrapperBuilder,
 * and either recurses into the nested records or hands them to the processor whole. When asked, it
 * rebuilds a wrapper from the processed parts. equals and hashCode look only at the two nested
 * records, and Builder is a mutable holder for the same four values.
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

public class TrackingWrapper implements RecordTemplate
{
    private final String             unusedTag;
    @NonNull public final  EventInfo eventInfo;
    @NonNull public final  RecordTemplate eventBody;
    public final boolean             hasEventInfo;
    public final boolean             hasEventBody;

    /**
     * Filled lazily by hashCode. Only positive values are reused, so a zero or negative hash is
     * computed again on each call.
     */
    private volatile int cachedHashCode = -1;

    public TrackingWrapper(@NonNull EventInfo eventInfo,
                           @NonNull RecordTemplate eventBody,
                           boolean hasEventInfo,
                           boolean hasEventBody)
    {
        this.eventInfo = eventInfo;
        this.eventBody = eventBody;
        this.hasEventInfo = hasEventInfo;
        this.hasEventBody = hasEventBody;
        this.unusedTag = null;
    }

    /**
     * Each present field is written with ids 0 and 1, matching TrackingWrapperBuilder.
     * processor.shouldAcceptTransitively() decides whether the nested record is processed
     * recursively or
     * handed to
     * processor.returnsProcessedTemplate().
     */
    @Nullable
    private TrackingWrapper process(@NonNull DataProcessor processor) throws DataProcessorException
    {
        processor.startRecord();
        // Processed parts are collected as the fields are written, so the returned wrapper is
        // built from them rather than from the originals.
        EventInfo processedEventInfo = null;
        boolean displayEventInfo = false;
        if (hasEventInfo)
        {
            processor.startRecordField("eventInfo", 0);
            // In transitive mode EventInfo is processed field by field with the same processor;
            // otherwise the processor handles the whole record as one template.
            if (processor.shouldAcceptTransitively())
            {
                processedEventInfo = eventInfo.process(processor);
            }
            else
            {
                processedEventInfo = processor.processDataTemplate(eventInfo);
            }
            // Records whether processing yielded a part, so the rebuilt wrapper's flag matches the
            // part it actually holds.
            displayEventInfo = (processedEventInfo != null);
        }
        RecordTemplate processedEventBody = null;
        boolean displayEventBody = false;
        if (hasEventBody)
        {
            processor.startRecordField("eventBody", 1);
            if (processor.shouldAcceptTransitively())
            {
                // The body is only known as a RecordTemplate, so it is processed through accept
                // and the result is cast back.
                processedEventBody = (RecordTemplate) eventBody.accept(processor);
            }
            else
            {
                processedEventBody = processor.processDataTemplate(eventBody);
            }
            displayEventBody = (processedEventBody != null);
        }
        processor.endRecord();
        TrackingWrapper result = null;
        // A rebuilt wrapper is returned only when the processor asks for one and both fields were
        // present. A missing field ends the call with an exception instead of producing a partial
        // wrapper.
        if (processor.returnsProcessedTemplate())
        {
            try
            {
                if (!hasEventInfo)
                {
                    throw new MissingRecordFieldException(TrackingWrapper.class.getName(), "eventInfo");
                }
                if (!hasEventBody)
                {
                    throw new MissingRecordFieldException(TrackingWrapper.class.getName(), "eventBody");
                }
            }
            catch (BuilderException builderException)
            {
                throw new DataProcessorException(builderException);
            }
            result = new TrackingWrapper(processedEventInfo, processedEventBody, displayEventInfo, displayEventBody);
        }
        return result;
    }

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
                TrackingWrapper other = (TrackingWrapper) object;
                // The presence flags take no part in equality, so wrappers with equal parts are
                // equal whatever their flags.
                if (eventInfo != null ? !eventInfo.equals(other.eventInfo) : other.eventInfo != null)
                {
                    response = false;
                }
                else
                {
                    if (eventBody != null ? !eventBody.equals(other.eventBody) : other.eventBody != null)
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
        if (this.cachedHashCode > 0)
        {
            hashCode = this.cachedHashCode;
        }
        else
        {
            int result = 0;
            result = eventInfo != null ? eventInfo.hashCode() : 0;
            // Example: an eventInfo hash of 1 and a body hash of 2 give 31*(1+527)+2 = 16370.
            result = 31 * (result + 527) + (eventBody != null ? eventBody.hashCode() : 0);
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
     * Starts with both parts null and both flags false.
     */
    public static class Builder implements RecordTemplateBuilder<TrackingWrapper>
    {
        public EventInfo       eventInfo;
        public RecordTemplate  eventBody;

        public boolean         hasEventInfo;
        public boolean         hasEventBody;

        public Builder()
        {
            this.eventInfo = null;
            this.eventBody = null;
            this.hasEventInfo = false;
            this.hasEventBody = false;
        }
    }
}

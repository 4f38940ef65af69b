/*
 * Parses a TrackingWrapper from a DataReader. The eventInfo object is read by EventInfoBuilder,
 * and the eventBody object by whatever DataTemplateBuilder the constructor receives, so one
 * instance reads one body type.
 */
package com.linkedin.android.tracking.v2.wrapper;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.data.lite.RecordTemplate;

public class TrackingWrapperBuilder implements DataTemplateBuilder
{
    /**
     * Set once by the constructor and used for every body this instance reads.
     */
    private DataTemplateBuilder eventBodyBuilder;
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static
    {
        keyStore.put("eventInfo", 0);
        keyStore.put("eventBody", 1);

    }

    public TrackingWrapperBuilder(DataTemplateBuilder eventBodyBuilder)
    {
        this.eventBodyBuilder = eventBodyBuilder;
    }

    @Override
    public Object build(DataReader reader) throws DataReaderException
    {
        boolean hasEventInfo = false;
        boolean hasEventBody = false;
        EventInfo eventInfo = null;
        RecordTemplate eventBody = null;
        reader.expectObjectStart();
        while (reader.hasNextField())
        {
            // Unknown fields are skipped, and a field that appears twice keeps its last value.
            int fieldId = reader.readFieldIndex(keyStore);
            if (fieldId == 0)
            {
                reader.advance();
                eventInfo = EventInfoBuilder.INSTANCE.readEventInfo(reader);
                hasEventInfo = true;
            }
            else if (fieldId == 1)
            {
                reader.advance();
                // The cast requires the supplied builder to return a RecordTemplate; any other
                // result throws ClassCastException.
                eventBody = (RecordTemplate) this.eventBodyBuilder.build(reader);
                hasEventBody = true;
            }
            else
            {
                reader.skipNextValue();
            }
        }
        // Both parts are required. eventInfo is checked first, so an object missing both reports
        // eventInfo.
        if (!hasEventInfo)
        {
            throw new DataReaderException("Failed to find required field: eventInfo when building " + TrackingWrapper.class.getName());
        }
        if (!hasEventBody)
        {
            throw new DataReaderException("Failed to find required field: eventBody when building " + TrackingWrapper.class
                    .getName());
        }
        return new TrackingWrapper(eventInfo, eventBody, hasEventInfo, hasEventBody);
    }
}

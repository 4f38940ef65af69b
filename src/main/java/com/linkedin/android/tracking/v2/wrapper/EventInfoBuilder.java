/*
 * Parses an EventInfo from a DataReader. A static key store maps the JSON field names to ids 0 to
 * 2, and readEventInfo loops over the object's fields, collecting each string and its presence
 * flag. build delegates to readEventInfo, so the class can serve as a DataTemplateBuilder through
 * its single INSTANCE.
 */
package com.linkedin.android.tracking.v2.wrapper;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class EventInfoBuilder implements DataTemplateBuilder
{
    public static final EventInfoBuilder INSTANCE = new EventInfoBuilder();

    /**
     * Shared by all reads and filled once in the static block; the ids must match those that
     * EventInfo.process writes.
     */
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static
    {
        keyStore.put("eventName", 0);
        keyStore.put("topicName", 1);
        keyStore.put("appId", 2);
    }

    private EventInfoBuilder()
    {
    }

    @Override
    public Object build(DataReader reader) throws DataReaderException
    {
        return readEventInfo(reader);
    }

    public static EventInfo readEventInfo(DataReader reader) throws DataReaderException
    {
        boolean hasEventName = false;
        boolean hasTopicName = false;
        boolean hasAppId = false;
        String appId = null;
        String topicName = null;
        String eventName = null;
        reader.expectObjectStart();
        while (reader.hasNextField())
        {
            // Fields may arrive in any order. A repeated field overwrites the earlier value, and a
            // name not in the key store has its value skipped.
            int fieldId = reader.readFieldIndex(keyStore);
            if (fieldId == 0)
            {
                reader.advance();
                eventName = reader.currentText();
                hasEventName = true;
            }
            else if (fieldId == 1)
            {
                reader.advance();
                topicName = reader.currentText();
                hasTopicName = true;
            }
            else if (fieldId == 2)
            {
                reader.advance();
                appId = reader.currentText();
                hasAppId = true;
            }
            else
            {
                reader.skipNextValue();
            }
        }
        // All three fields are required. A record lacking any of them fails here, checked in the
        // order eventName, topicName, appId, rather than returning a partial record.
        if (!hasEventName)
        {
            throw new DataReaderException("Failed to find required field: eventName when building " + EventInfo.class.getName());
        }
        if (!hasTopicName)
        {
            throw new DataReaderException("Failed to find required field: topicName when building " + EventInfo.class.getName());
        }
        if (!hasAppId)
        {
            throw new DataReaderException("Failed to find required field: appId when building " + EventInfo.class.getName());
        }
        return new EventInfo(eventName, topicName, appId, hasEventName, hasTopicName, hasAppId);
    }
}

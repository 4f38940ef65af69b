/*
 * Parses a ClientEventStat from a DataReader. A static key store maps each JSON field name to the
 * index 0–4 that ClientEventStat.process also uses. read walks the object's fields, fills locals
 * and their has-flags, and calls the constructor once at the end. It does not check that required
 * fields are present; that check happens later, in ClientEventStat.process.
 */
package com.linkedin.gen.avro2pegasus.events.tracking;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class ClientEventStatBuilder
        implements DataTemplateBuilder
{


    public final static ClientEventStatBuilder INSTANCE = new ClientEventStatBuilder();
    /**
     * Filled once in the static block below; the indices must stay equal to those passed to
     * startRecordField in ClientEventStat.process.
     */
    private final static JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
        KEY_STORE.put("eventName", 0);
        KEY_STORE.put("topicName", 1);
        KEY_STORE.put("eventsEnqueuedCount", 2);
        KEY_STORE.put("eventsDroppedCount", 3);
        KEY_STORE.put("serializationErrorCount", 4);
    }


    @Override
    public Object build(final DataReader reader)
            throws DataReaderException
    {
        return read(reader);
    }

    private ClientEventStatBuilder() {
    }

    public static ClientEventStat read(final DataReader reader)
            throws DataReaderException
    {
        String eventName = null;
        String topicName = null;
        long eventsEnqueuedCount = 0;
        long eventsDroppedCount = 0;
        long serializationErrorCount = 0;
        boolean hasEventName = false;
        boolean hasTopicName = false;
        boolean hasEventsEnqueuedCount = false;
        boolean hasEventsDroppedCount = false;
        boolean hasSerializationErrorCount = false;
        // The defaults stand for absent keys, so a field never seen keeps null or 0 with its flag
        // false; a key seen twice keeps the later value, because each case simply assigns.
        reader.expectObjectStart();
        while (reader.hasNextField()) {
            // advance moves the reader onto the value before the value is read; any index outside
            // 0–4 falls to default, where skipNextValue discards the value, so unknown keys do not
            // stop parsing.
            switch (reader.readFieldIndex(ClientEventStatBuilder.KEY_STORE)) {
                case 0:
                    reader.advance();
                    eventName = reader.currentText();
                    hasEventName = true;
                    break;
                case 1:
                    reader.advance();
                    topicName = reader.currentText();
                    hasTopicName = true;
                    break;
                case 2:
                    reader.advance();
                    eventsEnqueuedCount = reader.readLong();
                    hasEventsEnqueuedCount = true;
                    break;
                case 3:
                    reader.advance();
                    eventsDroppedCount = reader.readLong();
                    hasEventsDroppedCount = true;
                    break;
                case 4:
                    reader.advance();
                    serializationErrorCount = reader.readLong();
                    hasSerializationErrorCount = true;
                    break;
                default:
                    reader.skipNextValue();
                    break;
            }
        }
        return new ClientEventStat(eventName, topicName, eventsEnqueuedCount, eventsDroppedCount, serializationErrorCount, hasEventName, hasTopicName, hasEventsEnqueuedCount, hasEventsDroppedCount, hasSerializationErrorCount);
    }

}

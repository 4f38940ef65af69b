/*
 * Parses a PerformanceTimingItems record from a DataReader, matching field names to the indexes 0
 * to 2 that the record's write uses and skipping any other field. Only one instance exists,
 * reachable through INSTANCE and PerformanceTimingItems.BUILDER. The static key store is filled
 * once when the class loads.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class PerformanceTimingItemsBuilder
    implements DataTemplateBuilder
{

    public final static PerformanceTimingItemsBuilder INSTANCE = new PerformanceTimingItemsBuilder();
    private static final JsonKeyStore keyStore;

    static {
        // These numbers must match the switch cases in readRecord and the indexes passed to
        // startRecordField in PerformanceTimingItems.write.
        keyStore = HashStringKeyStore.create();
        keyStore.put("functionName", 0);
        keyStore.put("functionStartTime", 1);
        keyStore.put("functionDuration", 2);
    }

    private PerformanceTimingItemsBuilder() {
    }

    @Override
    public Object build(DataReader reader)
        throws DataReaderException
    {
        return readRecord(reader);
    }

    public static PerformanceTimingItems readRecord(DataReader reader)
        throws DataReaderException
    {
        String functionName = null;
        long functionStartTime = 0L;
        long functionDuration = 0L;
        boolean hasFunctionName = false;
        boolean hasFunctionStartTime = false;
        boolean hasFunctionDuration = false;
        reader.expectObjectStart();
        while (reader.hasNextField()) {
            // Unknown names fall to the default branch and their values are skipped. A field that
            // appears twice keeps the last value read.
            switch (reader.readFieldIndex(keyStore)) {
                case 0:
                    reader.advance();
                    functionName = reader.currentText();
                    hasFunctionName = true;
                    break;
                case 1:
                    reader.advance();
                    functionStartTime = reader.readLong();
                    hasFunctionStartTime = true;
                    break;
                case 2:
                    reader.advance();
                    functionDuration = reader.readLong();
                    hasFunctionDuration = true;
                    break;
                default:
                    reader.skipNextValue();
                    break;
            }
        }
        // No field is required here. An absent field keeps its default (null or 0) with its flag
        // false, so a record lacking functionName is still returned.
        return new PerformanceTimingItems(functionName, functionStartTime, functionDuration, hasFunctionName, hasFunctionStartTime, hasFunctionDuration);
    }

}

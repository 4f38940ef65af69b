/*
 * Parses an ApplicationInstance from a DataReader. A shared key store maps each field name to an
 * index, and read fills a local for each index. Field order in the input does not matter, unknown
 * names are skipped, and a repeated name keeps its last value. No field is required here: anything
 * absent stays null with its has-flag false, and required fields are enforced later by
 * ApplicationInstance.process or its Builder.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class ApplicationInstanceBuilder
    implements DataTemplateBuilder
{

    public final static ApplicationInstanceBuilder INSTANCE = new ApplicationInstanceBuilder();
    /**
     * Name-to-index table filled once in the static block; the indexes must match the case labels
     * in read and the indexes ApplicationInstance.process passes to startRecordField.
     */
    private final static JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
        keyStore.put("applicationUrn", 0);
        keyStore.put("version", 1);
        keyStore.put("trackingId", 2);
    }

    private ApplicationInstanceBuilder() {
    }

    @Override
    public Object build(DataReader dataReader)
        throws DataReaderException
    {
        return read(dataReader);
    }

    public static ApplicationInstance read(DataReader reader)
        throws DataReaderException
    {
        boolean hasApplicationUrn = false;
        String applicationUrn;
        boolean hasVersion = false;
        String version;
        boolean hasTrackingId = false;
        String trackingId;
        reader.expectObjectStart();
        applicationUrn = null;
        version = null;
        trackingId = null;
        while (reader.hasNextField()) {
            switch (reader.readFieldIndex(keyStore)) {
                case 0:
                    reader.advance();
                    applicationUrn = reader.currentText();
                    hasApplicationUrn = true;
                    continue;
                case 1:
                    reader.advance();
                    version = reader.currentText();
                    hasVersion = true;
                    continue;
                case 2:
                    reader.advance();
                    BytesCoercer bytesType = BytesCoercer.INSTANCE;
                    // The id arrives as bytes, and BytesCoercer turns it back into the String the
                    // record stores, which reverses the coercion in process.
                    trackingId = bytesType.coerceToCustomType(reader);
                    hasTrackingId = true;
                    continue;
                default:
                    // Any other index discards the whole value, so the loop continues with the
                    // next field name.
                    reader.skipNextValue();
            }
        }
        return new ApplicationInstance(applicationUrn, version, trackingId, hasApplicationUrn, hasVersion, hasTrackingId);
    }

}

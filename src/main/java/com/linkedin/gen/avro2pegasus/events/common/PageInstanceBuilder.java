/*
 * Parses a PageInstance from a DataReader. A static key store maps each field name to an index,
 * and the matching value is read into a local. Input order does not matter, unknown names are
 * skipped, and a repeated name keeps its last value. Absent fields stay null with their has-flag
 * false; read itself does not require either field.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class PageInstanceBuilder
    implements DataTemplateBuilder
{

    public final static PageInstanceBuilder INSTANCE = new PageInstanceBuilder();
    /**
     * The indexes must match the case labels in read and the indexes PageInstance.process writes.
     */
    private final static JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
        keyStore.put("pageUrn", 0);
        keyStore.put("trackingId", 1);
    }

    private PageInstanceBuilder() {
    }

    @Override
    public Object build(DataReader dataReader)
        throws DataReaderException
    {
        return read(dataReader);
    }

    public static PageInstance read(DataReader reader)
        throws DataReaderException
    {
        boolean hasPageUrn = false;
        String pageUrn;
        boolean hasTrackingId = false;
        String trackingId;
        reader.expectObjectStart();
        pageUrn = null;
        trackingId = null;
        while (reader.hasNextField()) {
            switch (reader.readFieldIndex(keyStore)) {
                case 0:
                    reader.advance();
                    pageUrn = reader.currentText();
                    hasPageUrn = true;
                    continue;
                case 1:
                    reader.advance();
                    BytesCoercer bytesType = BytesCoercer.INSTANCE;
                    // The tracking id arrives as bytes, and BytesCoercer turns it into the String
                    // form the record keeps, which reverses the coercion in process.
                    trackingId = bytesType.coerceToCustomType(reader);
                    hasTrackingId = true;
                    continue;
                default:
                    // Unknown field: its whole value is discarded, and the loop moves on to the
                    // next name.
                    reader.skipNextValue();
            }
        }
        return new PageInstance(pageUrn, trackingId, hasPageUrn, hasTrackingId);
    }

}

/*
 * Parses an EntityDimension from a DataReader. A static key store resolves each field name to an
 * index, and the value is read as an int. Names may come in any order, unknown names are skipped,
 * and a repeated name keeps the last value. Missing fields stay 0 with their has-flag false, and
 * nothing here rejects them.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class EntityDimensionBuilder
    implements DataTemplateBuilder
{

    public final static EntityDimensionBuilder INSTANCE = new EntityDimensionBuilder();
    /**
     * The indexes must match the case labels in read and the indexes EntityDimension.process
     * writes.
     */
    private final static JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
        keyStore.put("height", 0);
        keyStore.put("width", 1);
    }

    private EntityDimensionBuilder() {
    }

    @Override
    public Object build(DataReader dataReader)
        throws DataReaderException
    {
        return read(dataReader);
    }

    public static EntityDimension read(DataReader reader)
        throws DataReaderException
    {
        boolean hasHeight = false;
        int height;
        boolean hasWidth = false;
        int width;
        reader.expectObjectStart();
        height = 0;
        width = 0;
        while (reader.hasNextField()) {
            switch (reader.readFieldIndex(keyStore)) {
                case 0:
                    reader.advance();
                    height = reader.readInt();
                    hasHeight = true;
                    continue;
                case 1:
                    reader.advance();
                    width = reader.readInt();
                    hasWidth = true;
                    continue;
                default:
                    // Unknown field: its whole value is skipped, and the loop moves on to the next
                    // name.
                    reader.skipNextValue();
            }
        }
        return new EntityDimension(height, width, hasHeight, hasWidth);
    }

}

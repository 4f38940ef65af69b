/*
 * Parses one MobileApplicationCrashHint from a DataReader. Keys map to indices through a static
 * keyStore, known values are stored with their has-flags, and the record is built without checking
 * that both fields arrived.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;

public class MobileApplicationCrashHintBuilder implements DataTemplateBuilder {

    public final static MobileApplicationCrashHintBuilder INSTANCE = new MobileApplicationCrashHintBuilder();

    private final static com.linkedin.data.lite.JsonKeyStore keyStore;

    static {
        keyStore = com.linkedin.data.lite.HashStringKeyStore.create();
        // Indices 0 and 1 match the case labels below and the indices
        // MobileApplicationCrashHint.serialize writes.
        keyStore.put("hint", 0);
        keyStore.put("timestamp", 1);
    }

    private MobileApplicationCrashHintBuilder() { }

    public static MobileApplicationCrashHint read(DataReader reader) throws DataReaderException {
        String _hint = null;
        long _timestamp = 0;

        boolean _hasHint = false;
        boolean _hasTimestamp = false;

        reader.expectObjectStart();
        // A repeated key overwrites the earlier value, and a key that never appears leaves null or
        // 0 with a false flag.
        while (reader.hasNextField()) {
            int fieldId = reader.readFieldIndex(MobileApplicationCrashHintBuilder.keyStore);
            switch (fieldId) {
                case 0:
                    reader.advance();
                    _hint = reader.currentText();
                    _hasHint = true;
                    break;
                case 1:
                    reader.advance();
                    _timestamp = reader.readLong();
                    _hasTimestamp = true;
                    break;
                default:
                    // Any other index has its value skipped, so nothing is stored for it.
                    reader.skipNextValue();
            }
        }

        return new MobileApplicationCrashHint(
                _hint,
                _timestamp,
                _hasHint,
                _hasTimestamp
        );
    }

    @Override
    public Object build(DataReader reader) throws DataReaderException {
        // Returns the same record as the static read, for callers that use the DataTemplateBuilder
        // interface.
        return this.read(reader);
    }
}

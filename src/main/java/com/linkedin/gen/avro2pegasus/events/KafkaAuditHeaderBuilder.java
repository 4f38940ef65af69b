/*
 * Parses one KafkaAuditHeader object from a DataReader. read maps each key to a field index
 * through a static keyStore, fills local values and has-flags, and skips values whose index
 * matches no case. It then hands everything to the package-private KafkaAuditHeader constructor.
 * No required-field check happens here; only KafkaAuditHeader.serialize checks them.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;

public class KafkaAuditHeaderBuilder implements DataTemplateBuilder {

    /**
     * The private constructor keeps this the single instance, and KafkaAuditHeader.builder points
     * at it.
     */
    public final static KafkaAuditHeaderBuilder INSTANCE = new KafkaAuditHeaderBuilder();

    private final static com.linkedin.data.lite.JsonKeyStore keyStore;

    static {
        // Names map to indices 0 to 6, which must stay equal to the case labels below and to the
        // indices KafkaAuditHeader.serialize passes to startRecordField.
        keyStore = com.linkedin.data.lite.HashStringKeyStore.create();
        keyStore.put("time", 0);
        keyStore.put("server", 1);
        keyStore.put("instance", 2);
        keyStore.put("appName", 3);
        keyStore.put("messageId", 4);
        keyStore.put("auditVersion", 5);
        keyStore.put("fabricUrn", 6);
    }

    private KafkaAuditHeaderBuilder() { }

    public static KafkaAuditHeader read(DataReader reader) throws DataReaderException {
        // Starting values: a field missing from the input keeps 0 or null with a false has-flag.
        long _time = 0;
        String _server = null;
        String _instance = null;
        String _appName = null;
        String _messageId = null;
        int _auditVersion = 0;
        String _fabricUrn = null;

        boolean _hasTime = false;
        boolean _hasServer = false;
        boolean _hasInstance = false;
        boolean _hasAppName = false;
        boolean _hasMessageId = false;
        boolean _hasAuditVersion = false;
        boolean _hasFabricUrn = false;

        reader.expectObjectStart();
        while (reader.hasNextField()) {
            // If a key appears twice, the later value wins, because each case simply reassigns.
            int fieldId = reader.readFieldIndex(KafkaAuditHeaderBuilder.keyStore);
            switch (fieldId) {
                case 0:
                    reader.advance();
                    _time = reader.readLong();
                    _hasTime = true;
                    break;
                case 1:
                    reader.advance();
                    _server = reader.currentText();
                    _hasServer = true;
                    break;
                case 2:
                    reader.advance();
                    _instance = reader.currentText();
                    _hasInstance = true;
                    break;
                case 3:
                    reader.advance();
                    _appName = reader.currentText();
                    _hasAppName = true;
                    break;
                case 4:
                    reader.advance();
                    BytesCoercer coercer = BytesCoercer.INSTANCE;
                    // The bytes value becomes the String messageId again, mirroring
                    // coerceFromCustomType in serialize.
                    _messageId = com.linkedin.data.lite.BytesCoercer.coerceToCustomType(reader);
                    _hasMessageId = true;
                    break;
                case 5:
                    reader.advance();
                    _auditVersion = reader.readInt();
                    _hasAuditVersion = true;
                    break;
                case 6:
                    reader.advance();
                    _fabricUrn = reader.currentText();
                    _hasFabricUrn = true;
                    break;
                default:
                    // Any index other than 0 to 6 has its value skipped without storing anything.
                    reader.skipNextValue();
            }
        }

        return new KafkaAuditHeader(
                _time,
                _server,
                _instance,
                _appName,
                _messageId,
                _auditVersion,
                _fabricUrn,
                _hasTime,
                _hasServer,
                _hasInstance,
                _hasAppName,
                _hasMessageId,
                _hasAuditVersion,
                _hasFabricUrn
        );
    }

    /**
     * Generic DataTemplateBuilder entry point; it returns the same record as the static read.
     */
    @Override
    public Object build(DataReader reader) throws DataReaderException {
        return this.read(reader);
    }
}

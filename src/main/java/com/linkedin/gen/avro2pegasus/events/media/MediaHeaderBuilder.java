/*
 * Parses a MediaHeader from a DataReader object stream, mapping each key to a field index through
 * one shared key store. readFrom accepts fields in any order, sets the matching value and
 * has-flag, and skips any value whose index it does not handle, then hands all fourteen values to
 * the MediaHeader constructor. The key-to-index table must match the names and indexes written by
 * MediaHeader.writeTo so that written records read back unchanged.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class MediaHeaderBuilder implements DataTemplateBuilder {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final MediaHeaderBuilder BUILDER = new MediaHeaderBuilder();
    /**
     * Filled once in the static block below and then only read by readFrom.
     */
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
        keyStore.put("cdnProvider", 0);
        keyStore.put("accountAccessType", 1);
        // streamProtocol on the wire maps to the streamingProtocol field.
        keyStore.put("streamProtocol", 2);
        keyStore.put("playerType", 3);
        keyStore.put("playerVersion", 4);
        keyStore.put("mediaSource", 5);
        keyStore.put("deliveryMode", 6);
    }

    private MediaHeaderBuilder() {
    }

    @Override
    public Object build(DataReader dataReader) throws DataReaderException {
        return readFrom(dataReader);
    }

    /**
     * Absent keys leave a field null with its flag false; a repeated key overwrites the earlier
     * value, so the last occurrence wins.
     */
    public static MediaHeader readFrom(DataReader dataReader) throws DataReaderException {
        String cdnProvider = null;
        AccountAccessType accountAccessType = null;
        StreamingProtocol streamingProtocol = null;
        PlayerType playerType = null;
        String playerVersion = null;
        String mediaSource = null;
        DeliveryMode deliveryMode = null;
        boolean hasCdnProvider = false;
        boolean hasAccountAccessType = false;
        boolean hasStreamingProtocol = false;
        boolean hasPlayerType = false;
        boolean hasPlayerVersion = false;
        boolean hasMediaSource = false;
        boolean hasDeliveryMode = false;
        dataReader.expectObjectStart();
        while (dataReader.hasNextField()) {
            switch (dataReader.readFieldIndex(keyStore)) {
                case 0:
                    // advance moves the reader from the key onto its value before the value is
                    // read.
                    dataReader.advance();
                    cdnProvider = dataReader.currentText();
                    hasCdnProvider = true;
                    break;
                case 1:
                    dataReader.advance();
                    accountAccessType = dataReader.readEnum(AccountAccessType.Builder.INSTANCE);
                    hasAccountAccessType = true;
                    break;
                case 2:
                    dataReader.advance();
                    streamingProtocol = dataReader.readEnum(StreamingProtocol.Builder.INSTANCE);
                    hasStreamingProtocol = true;
                    break;
                case 3:
                    dataReader.advance();
                    playerType = dataReader.readEnum(PlayerType.Builder.INSTANCE);
                    hasPlayerType = true;
                    break;
                case 4:
                    dataReader.advance();
                    playerVersion = dataReader.currentText();
                    hasPlayerVersion = true;
                    break;
                case 5:
                    dataReader.advance();
                    mediaSource = dataReader.currentText();
                    hasMediaSource = true;
                    break;
                case 6:
                    dataReader.advance();
                    deliveryMode = dataReader.readEnum(DeliveryMode.Builder.INSTANCE);
                    hasDeliveryMode = true;
                    break;
                default:
                    // Any other index, such as one for a key not in the key store, has its value
                    // skipped so parsing continues with the next field.
                    dataReader.skipNextValue();
                    break;
            }
        }
        // No field is required: an empty object yields a header with every value null and every
        // flag false.
        return new MediaHeader(cdnProvider, accountAccessType, streamingProtocol, playerType, playerVersion, mediaSource, deliveryMode, hasCdnProvider, hasAccountAccessType, hasStreamingProtocol, hasPlayerType, hasPlayerVersion, hasMediaSource, hasDeliveryMode);
    }
}

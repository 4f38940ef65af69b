/*
 * Parses a MessageId from a DataReader. Field names map to indices 0 to 2 through a static key
 * store filled once at class load, and read loops over the object's fields, storing each known
 * value with its presence flag. No required-field check is made, so absent fields reach the
 * MessageId constructor with false flags.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

import java.util.ArrayList;
import java.util.List;

public class MessageIdBuilder
    implements DataTemplateBuilder
{

  public final static MessageIdBuilder INSTANCE = new MessageIdBuilder();
  /**
   * Built once and shared; readFieldIndex looks names up here, so these indices must match the
   * case labels in read.
   */
  private static final JsonKeyStore keyStore = HashStringKeyStore.create();

  static {
    keyStore.put("flockMessageUrn", 0);
    keyStore.put("deliveryId", 1);
    keyStore.put("externalIds", 2);
  }

  @Override
  public Object build(DataReader reader)
      throws DataReaderException
  {
    return read(reader);
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private MessageIdBuilder() {
  }

  public static MessageId read(DataReader reader)
      throws DataReaderException
  {
    String flockMessageUrn = null;
    boolean hasFlockMessageUrn = false;
    String deliveryId = null;
    boolean hasDeliveryId = false;
    List<String> externalIds = null;
    boolean hasExternalIds = false;
    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(keyStore)) {
        case 0:
          reader.advance();
          flockMessageUrn = reader.currentText();
          hasFlockMessageUrn = true;
          break;
        case 1:
          reader.advance();
          deliveryId = reader.currentText();
          hasDeliveryId = true;
          break;
        case 2:
          reader.advance();
          reader.expectArrayStart();
          // A repeated externalIds key starts a new list, so the last occurrence wins, as it does
          // for the two string fields.
          externalIds = new ArrayList<String>();
          while (reader.hasNextArrayElement()) {
            String tmpExternalIds;
            tmpExternalIds = reader.currentText();
            // Null array items are dropped, so a parsed list never holds null and can be shorter
            // than the input array.
            if (tmpExternalIds != null) {
              externalIds.add(tmpExternalIds);
            }
          }
          hasExternalIds = true;
          break;
        // Any index other than 0 to 2 lands here, and the value is handed to reader.skipNextValue().
        default:
          reader.skipNextValue();
          break;
      }
    }
    MessageId value = new MessageId(flockMessageUrn, deliveryId, externalIds, hasFlockMessageUrn, hasDeliveryId, hasExternalIds);
    return value;
  }

}

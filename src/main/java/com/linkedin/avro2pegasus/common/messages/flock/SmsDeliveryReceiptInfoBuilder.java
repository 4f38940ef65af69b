/*
 * Parses a SmsDeliveryReceiptInfo from an object in a DataReader, recognising one field and
 * skipping the rest. The singleton INSTANCE serves the DataTemplateBuilder interface by forwarding
 * to the static readFrom, which other code can also call directly.
 */
package com.linkedin.avro2pegasus.common.messages.flock;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class SmsDeliveryReceiptInfoBuilder implements DataTemplateBuilder {

  public static final SmsDeliveryReceiptInfoBuilder INSTANCE = new SmsDeliveryReceiptInfoBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    // Index 0 is the case label the switch in readFrom matches on.
    KEY_STORE.put("smsTextDeliveryChannelType", 0);
  }

  @Override
  public Object build(DataReader reader)
      throws DataReaderException {
    return readFrom(reader);
  }

  private SmsDeliveryReceiptInfoBuilder() {
  }

  public static SmsDeliveryReceiptInfo readFrom(DataReader reader)
      throws DataReaderException {
    SmsTextDeliveryChannelType smsTextDeliveryChannelType = null;
    boolean hasSmsTextDeliveryChannelType = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      // Names not in KEY_STORE fall to the default branch, so unknown fields are skipped rather
      // than rejected.
      int key = reader.readFieldIndex(KEY_STORE);
      switch(key) {
        case  0:
          reader.advance();
          // If the field appears more than once, each later value overwrites the earlier one.
          smsTextDeliveryChannelType = reader.readEnum(SmsTextDeliveryChannelType.Builder.INSTANCE);
          hasSmsTextDeliveryChannelType = true;

          break;
        default:
          reader.skipNextValue();
          break;
      }
    }

    // When the field never appears, the channel stays null with its flag false.
    return new SmsDeliveryReceiptInfo(
        smsTextDeliveryChannelType,
        hasSmsTextDeliveryChannelType);
  }
}

/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.messages,
 * not served by any registry): reads a MessageReceivedEvent from a DataReader, field by field, with the
 * names and indices that MessageReceivedEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.messages;

import com.linkedin.avro2pegasus.common.messages.flock.PhoneNumberInfo;
import com.linkedin.avro2pegasus.common.messages.flock.PhoneNumberInfoBuilder;
import com.linkedin.avro2pegasus.common.messages.flock.SmsDeliveryReceiptInfo;
import com.linkedin.avro2pegasus.common.messages.flock.SmsDeliveryReceiptInfoBuilder;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.EventHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeaderBuilder;

public class MessageReceivedEventBuilder implements DataTemplateBuilder {
  public static final MessageReceivedEventBuilder INSTANCE = new MessageReceivedEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("messageId", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("requestHeader", 3);
    KEY_STORE.put("recipientPhoneNumberInfo", 4);
    KEY_STORE.put("smsDeliveryReceiptInfo", 5);
  }

  private MessageReceivedEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static MessageReceivedEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    MessageId messageId = null;
    MobileHeader mobileHeader = null;
    UserRequestHeader requestHeader = null;
    PhoneNumberInfo recipientPhoneNumberInfo = null;
    SmsDeliveryReceiptInfo smsDeliveryReceiptInfo = null;
    boolean hasHeader = false;
    boolean hasMessageId = false;
    boolean hasMobileHeader = false;
    boolean hasRequestHeader = false;
    boolean hasRecipientPhoneNumberInfo = false;
    boolean hasSmsDeliveryReceiptInfo = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          header = EventHeaderBuilder.read(reader);
          hasHeader = true;
          break;
        case 1:
          reader.advance();
          messageId = MessageIdBuilder.read(reader);
          hasMessageId = true;
          break;
        case 2:
          reader.advance();
          mobileHeader = MobileHeaderBuilder.read(reader);
          hasMobileHeader = true;
          break;
        case 3:
          reader.advance();
          requestHeader = UserRequestHeaderBuilder.read(reader);
          hasRequestHeader = true;
          break;
        case 4:
          reader.advance();
          recipientPhoneNumberInfo = PhoneNumberInfoBuilder.read(reader);
          hasRecipientPhoneNumberInfo = true;
          break;
        case 5:
          reader.advance();
          smsDeliveryReceiptInfo = SmsDeliveryReceiptInfoBuilder.readFrom(reader);
          hasSmsDeliveryReceiptInfo = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new MessageReceivedEvent(header, messageId, mobileHeader, requestHeader, recipientPhoneNumberInfo, smsDeliveryReceiptInfo, hasHeader, hasMessageId, hasMobileHeader, hasRequestHeader, hasRecipientPhoneNumberInfo, hasSmsDeliveryReceiptInfo);
  }
}

/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.messages,
 * not served by any registry): reads a MessageActionEvent from a DataReader, field by field, with the
 * names and indices that MessageActionEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.messages;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.EventHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.MessageType;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeaderBuilder;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeaderBuilder;

public class MessageActionEventBuilder implements DataTemplateBuilder {
  public static final MessageActionEventBuilder INSTANCE = new MessageActionEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("actionType", 2);
    KEY_STORE.put("messageId", 3);
    KEY_STORE.put("mobileHeader", 4);
    KEY_STORE.put("subchannels", 5);
    KEY_STORE.put("tag", 6);
    KEY_STORE.put("clickParameters", 7);
    KEY_STORE.put("pageTrackingCode", 8);
    KEY_STORE.put("messageType", 9);
    KEY_STORE.put("campaignName", 10);
    KEY_STORE.put("controlUrn", 11);
    KEY_STORE.put("linkId", 12);
    KEY_STORE.put("viewParameter", 13);
  }

  private MessageActionEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static MessageActionEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    actionType actionType = null;
    MessageId messageId = null;
    MobileHeader mobileHeader = null;
    Subchannels subchannels = null;
    String tag = null;
    String clickParameters = null;
    String pageTrackingCode = null;
    MessageType messageType = null;
    String campaignName = null;
    String controlUrn = null;
    int linkId = 0;
    String viewParameter = null;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasActionType = false;
    boolean hasMessageId = false;
    boolean hasMobileHeader = false;
    boolean hasSubchannels = false;
    boolean hasTag = false;
    boolean hasClickParameters = false;
    boolean hasPageTrackingCode = false;
    boolean hasMessageType = false;
    boolean hasCampaignName = false;
    boolean hasControlUrn = false;
    boolean hasLinkId = false;
    boolean hasViewParameter = false;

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
          requestHeader = UserRequestHeaderBuilder.read(reader);
          hasRequestHeader = true;
          break;
        case 2:
          reader.advance();
          actionType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.messages.actionType.Builder.INSTANCE);
          hasActionType = true;
          break;
        case 3:
          reader.advance();
          messageId = MessageIdBuilder.read(reader);
          hasMessageId = true;
          break;
        case 4:
          reader.advance();
          mobileHeader = MobileHeaderBuilder.read(reader);
          hasMobileHeader = true;
          break;
        case 5:
          reader.advance();
          subchannels = SubchannelsBuilder.read(reader);
          hasSubchannels = true;
          break;
        case 6:
          reader.advance();
          tag = reader.currentText();
          hasTag = true;
          break;
        case 7:
          reader.advance();
          clickParameters = reader.currentText();
          hasClickParameters = true;
          break;
        case 8:
          reader.advance();
          pageTrackingCode = reader.currentText();
          hasPageTrackingCode = true;
          break;
        case 9:
          reader.advance();
          messageType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.MessageType.Builder.INSTANCE);
          hasMessageType = true;
          break;
        case 10:
          reader.advance();
          campaignName = reader.currentText();
          hasCampaignName = true;
          break;
        case 11:
          reader.advance();
          controlUrn = reader.currentText();
          hasControlUrn = true;
          break;
        case 12:
          reader.advance();
          linkId = reader.readInt();
          hasLinkId = true;
          break;
        case 13:
          reader.advance();
          viewParameter = reader.currentText();
          hasViewParameter = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new MessageActionEvent(header, requestHeader, actionType, messageId, mobileHeader, subchannels, tag, clickParameters, pageTrackingCode, messageType, campaignName, controlUrn, linkId, viewParameter, hasHeader, hasRequestHeader, hasActionType, hasMessageId, hasMobileHeader, hasSubchannels, hasTag, hasClickParameters, hasPageTrackingCode, hasMessageType, hasCampaignName, hasControlUrn, hasLinkId, hasViewParameter);
  }
}

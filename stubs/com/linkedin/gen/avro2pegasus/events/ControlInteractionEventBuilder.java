/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events,
 * not served by any registry): reads a ControlInteractionEvent from a DataReader, field by field, with the
 * names and indices that ControlInteractionEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType;

public class ControlInteractionEventBuilder implements DataTemplateBuilder {
  public static final ControlInteractionEventBuilder INSTANCE = new ControlInteractionEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("controlUrn", 3);
    KEY_STORE.put("interactionType", 4);
  }

  private ControlInteractionEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static ControlInteractionEvent read(DataReader reader) throws DataReaderException {
    EventHeader eventHeader = null;
    UserRequestHeader userRequestHeader = null;
    MobileHeader mobileHeader = null;
    String controlUrn = null;
    ControlInteractionType controlInteractionType = null;
    boolean hasEventHeader = false;
    boolean hasUserRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasControlUrn = false;
    boolean hasControlInteractionType = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          eventHeader = EventHeaderBuilder.read(reader);
          hasEventHeader = true;
          break;
        case 1:
          reader.advance();
          userRequestHeader = UserRequestHeaderBuilder.read(reader);
          hasUserRequestHeader = true;
          break;
        case 2:
          reader.advance();
          mobileHeader = MobileHeaderBuilder.read(reader);
          hasMobileHeader = true;
          break;
        case 3:
          reader.advance();
          controlUrn = reader.currentText();
          hasControlUrn = true;
          break;
        case 4:
          reader.advance();
          controlInteractionType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.common.ControlInteractionType.Builder.INSTANCE);
          hasControlInteractionType = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new ControlInteractionEvent(eventHeader, userRequestHeader, mobileHeader, controlUrn, controlInteractionType, hasEventHeader, hasUserRequestHeader, hasMobileHeader, hasControlUrn, hasControlInteractionType);
  }
}

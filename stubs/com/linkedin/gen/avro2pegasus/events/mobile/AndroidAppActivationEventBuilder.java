/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.mobile,
 * not served by any registry): reads a AndroidAppActivationEvent from a DataReader, field by field, with the
 * names and indices that AndroidAppActivationEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.mobile;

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

public class AndroidAppActivationEventBuilder implements DataTemplateBuilder {
  public static final AndroidAppActivationEventBuilder INSTANCE = new AndroidAppActivationEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("rawReferrer", 3);
    KEY_STORE.put("activationState", 4);
  }

  private AndroidAppActivationEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static AndroidAppActivationEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    String rawReferrer = null;
    ActivationStateType activationState = null;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasRawReferrer = false;
    boolean hasActivationState = false;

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
          mobileHeader = MobileHeaderBuilder.read(reader);
          hasMobileHeader = true;
          break;
        case 3:
          reader.advance();
          rawReferrer = reader.currentText();
          hasRawReferrer = true;
          break;
        case 4:
          reader.advance();
          activationState = reader.readEnum(com.linkedin.gen.avro2pegasus.events.mobile.ActivationStateType.Builder.INSTANCE);
          hasActivationState = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new AndroidAppActivationEvent(header, requestHeader, mobileHeader, rawReferrer, activationState, hasHeader, hasRequestHeader, hasMobileHeader, hasRawReferrer, hasActivationState);
  }
}

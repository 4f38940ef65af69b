/*
 * Turns an object read from a DataReader into a ThirdPartyMobileSdkLoginActionEvent. A shared key
 * store maps each of seven field names to an index. build walks the object's fields and uses that
 * index to choose how to read each value. It keeps both the value and a has-flag, so the event can
 * tell an absent field from one that was read. Nested headers go to their own builders' shared
 * INSTANCE, and the login result is read as an enum.
 */
package com.linkedin.gen.avro2pegasus.events.mobilesdk;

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

/**
 * The data builder which constructs {@code ThirdPartyMobileSdkLoginActionEvent} instances from {@code DataReader}s.
 */
public class ThirdPartyMobileSdkLoginActionEventBuilder implements DataTemplateBuilder
{
  /**
   * Single shared instance; the private constructor keeps callers from making others.
   */
  public static final ThirdPartyMobileSdkLoginActionEventBuilder INSTANCE = new ThirdPartyMobileSdkLoginActionEventBuilder();

  /**
   * Filled once in the static block and only read afterwards. These indices must match the case
   * labels in build, so adding a field means changing both places.
   */
  private final static JsonKeyStore keyStore;
  static
  {
    keyStore = HashStringKeyStore.create();
    keyStore.put("header", 0);
    keyStore.put("requestHeader", 1);
    keyStore.put("mobileHeader", 2);
    keyStore.put("thirdPartyApplicationIdentifier", 3);
    keyStore.put("loginResult", 4);
    keyStore.put("loggedInMemberUrn", 5);
    keyStore.put("loginSessionId", 6);
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException
  {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    String thirdPartyApplicationIdentifier = null;
    VoyagerLoginResult loginResult = null;
    String loggedInMemberUrn = null;
    String loginSessionId = null;

    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasThirdPartyApplicationIdentifier = false;
    boolean hasLoginResult = false;
    boolean hasLoggedInMemberUrn = false;
    boolean hasLoginSessionId = false;

    // The reader must be positioned at an object start. Fields may arrive in any order, and a name
    // that repeats overwrites the value read earlier.
    reader.expectObjectStart();
    while(reader.hasNextField())
    {
      // Each case calls advance() before reading its value. Any index without a case goes to
      // default, which skips the value so the next iteration starts at the following field.
      switch(reader.readFieldIndex(keyStore))
      {
        case 0:
          reader.advance();
          header = EventHeaderBuilder.INSTANCE.read(reader);
          hasHeader = true;
          break;
        case 1:
          reader.advance();
          requestHeader = UserRequestHeaderBuilder.INSTANCE.read(reader);
          hasRequestHeader = true;
          break;
        case 2:
          reader.advance();
          mobileHeader = MobileHeaderBuilder.INSTANCE.read(reader);
          hasMobileHeader = true;
          break;
        case 3:
          reader.advance();
          thirdPartyApplicationIdentifier = reader.currentText();
          hasThirdPartyApplicationIdentifier = true;
          break;
        case 4:
          reader.advance();
          loginResult = reader.readEnum(VoyagerLoginResult.Builder.INSTANCE);
          hasLoginResult = true;
          break;
        case 5:
          reader.advance();
          loggedInMemberUrn = reader.currentText();
          hasLoggedInMemberUrn = true;
          break;
        case 6:
          reader.advance();
          loginSessionId = reader.currentText();
          hasLoginSessionId = true;
          break;
        default:
          reader.skipNextValue();
      }
    }

    // Fields that never appeared stay null with a false flag. build does no required-field check,
    // so such an event can still be constructed here.
    return new ThirdPartyMobileSdkLoginActionEvent
    (
      header,
      requestHeader,
      mobileHeader,
      thirdPartyApplicationIdentifier,
      loginResult,
      loggedInMemberUrn,
      loginSessionId,
      hasHeader,
      hasRequestHeader,
      hasMobileHeader,
      hasThirdPartyApplicationIdentifier,
      hasLoginResult,
      hasLoggedInMemberUrn,
      hasLoginSessionId
    );
  }

  private ThirdPartyMobileSdkLoginActionEventBuilder()
  {

  }
}

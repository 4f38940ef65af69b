/*
 * Turns a reader positioned at an object into an SSOLoginEvent. Each of the three headers is
 * handed to its own builder's static read, appName is taken as text, and the result is decoded
 * through SSOLoginResult.Builder. The singleton INSTANCE is what SSOLoginEvent exposes as BUILDER.
 */
package com.linkedin.gen.avro2pegasus.events.login;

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

public class SSOLoginEventBuilder
  implements DataTemplateBuilder
{

  public final static SSOLoginEventBuilder INSTANCE = new SSOLoginEventBuilder();
  /**
   * Filled in by the static block at the end of the class. INSTANCE is created first, which works
   * because the constructor does not touch the store.
   */
  private final static JsonKeyStore keyStore;

  private SSOLoginEventBuilder() {
  }

  /**
   * Reads one event, with fields in any order. Missing fields are left null with their flag false.
   * Unlike SSOLoginEvent.Builder.build(), nothing here rejects them.
   */
  @Override
  public Object build(DataReader reader)
    throws DataReaderException
  {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    String _appName = null;
    SSOLoginResult _result = null;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasAppName = false;
    boolean hasResult = false;
    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(keyStore)) {
        case 0:
          // advance moves the reader from the field name onto its value before the value is read.
          // Every case does this.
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
          _appName = reader.currentText();
          hasAppName = true;
          break;
        case 4:
          reader.advance();
          // Symbols the result builder does not know map to SSOLoginResult.$UNKNOWN rather than
          // failing the parse.
          _result = ((SSOLoginResult) reader.readEnum(SSOLoginResult.Builder.INSTANCE));
          hasResult = true;
          break;
        default:
          // Unrecognised keys are skipped along with their values.
          reader.skipNextValue();
      }
    }
    return new SSOLoginEvent(header, requestHeader, mobileHeader, _appName, _result, hasHeader, hasRequestHeader, hasMobileHeader, hasAppName, hasResult);
  }

  static {
    keyStore = HashStringKeyStore.create();
    // These indexes must match the case labels in build and the indexes SSOLoginEvent.process
    // uses. The result is keyed "SSOLoginResult", not "result".
    keyStore.put("header", 0);
    keyStore.put("requestHeader", 1);
    keyStore.put("mobileHeader", 2);
    keyStore.put("appName", 3);
    keyStore.put("SSOLoginResult", 4);
  }

}

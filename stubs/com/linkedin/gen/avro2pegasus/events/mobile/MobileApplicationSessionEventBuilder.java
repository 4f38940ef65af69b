/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.mobile,
 * not served by any registry): reads a MobileApplicationSessionEvent from a DataReader, field by field, with the
 * names and indices that MobileApplicationSessionEvent.accept writes; unknown fields are skipped. */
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

public class MobileApplicationSessionEventBuilder implements DataTemplateBuilder {
  public static final MobileApplicationSessionEventBuilder INSTANCE = new MobileApplicationSessionEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("applicationBuildType", 3);
    KEY_STORE.put("mobileApplicationName", 4);
    KEY_STORE.put("buildNumber", 5);
    KEY_STORE.put("applicationStateChangeType", 6);
    KEY_STORE.put("deviceWidth", 7);
    KEY_STORE.put("deviceHeight", 8);
    KEY_STORE.put("windowWidth", 9);
    KEY_STORE.put("windowHeight", 10);
  }

  private MobileApplicationSessionEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static MobileApplicationSessionEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    ApplicationBuildType applicationBuildType = null;
    String mobileApplicationName = null;
    String buildNumber = null;
    ApplicationStateChangeType applicationStateChangeType = null;
    int deviceWidth = 0;
    int deviceHeight = 0;
    int windowWidth = 0;
    int windowHeight = 0;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasApplicationBuildType = false;
    boolean hasMobileApplicationName = false;
    boolean hasBuildNumber = false;
    boolean hasApplicationStateChangeType = false;
    boolean hasDeviceWidth = false;
    boolean hasDeviceHeight = false;
    boolean hasWindowWidth = false;
    boolean hasWindowHeight = false;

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
          applicationBuildType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.mobile.ApplicationBuildType.Builder.INSTANCE);
          hasApplicationBuildType = true;
          break;
        case 4:
          reader.advance();
          mobileApplicationName = reader.currentText();
          hasMobileApplicationName = true;
          break;
        case 5:
          reader.advance();
          buildNumber = reader.currentText();
          hasBuildNumber = true;
          break;
        case 6:
          reader.advance();
          applicationStateChangeType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.mobile.ApplicationStateChangeType.Builder.INSTANCE);
          hasApplicationStateChangeType = true;
          break;
        case 7:
          reader.advance();
          deviceWidth = reader.readInt();
          hasDeviceWidth = true;
          break;
        case 8:
          reader.advance();
          deviceHeight = reader.readInt();
          hasDeviceHeight = true;
          break;
        case 9:
          reader.advance();
          windowWidth = reader.readInt();
          hasWindowWidth = true;
          break;
        case 10:
          reader.advance();
          windowHeight = reader.readInt();
          hasWindowHeight = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new MobileApplicationSessionEvent(header, requestHeader, mobileHeader, applicationBuildType, mobileApplicationName, buildNumber, applicationStateChangeType, deviceWidth, deviceHeight, windowWidth, windowHeight, hasHeader, hasRequestHeader, hasMobileHeader, hasApplicationBuildType, hasMobileApplicationName, hasBuildNumber, hasApplicationStateChangeType, hasDeviceWidth, hasDeviceHeight, hasWindowWidth, hasWindowHeight);
  }
}

package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class MobileHeaderBuilder implements DataTemplateBuilder {
  /**
   * Each index here must match both a case label in read and the index MobileHeader.process writes
   * for the same name.
   */
  private static final JsonKeyStore KEY_STORE;
  static {
    KEY_STORE = HashStringKeyStore.create();
    KEY_STORE.put("osName", 0);
    KEY_STORE.put("osVersion", 1);
    KEY_STORE.put("deviceModel", 2);
    KEY_STORE.put("appVersion", 3);
    KEY_STORE.put("advertiserId", 4);
    KEY_STORE.put("vendorId", 5);
    KEY_STORE.put("isAdTrackingLimited", 6);
    KEY_STORE.put("appMarketingVersion", 7);
    KEY_STORE.put("appVendorVersion", 8);
    KEY_STORE.put("appVendorVersionShort", 9);
    KEY_STORE.put("appState", 10);
    KEY_STORE.put("connectionType", 11);
  }

  public final static MobileHeaderBuilder INSTANCE = new MobileHeaderBuilder();

  private MobileHeaderBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /**
   * Always returns a new MobileHeader. Fields never seen keep null or false, with their has-flag
   * false.
   */
  public static MobileHeader read(DataReader reader) throws DataReaderException {

    String osName = null;
    String osVersion = null;
    String deviceModel = null;
    String appVersion = null;
    String advertiserId = null;
    String vendorId = null;
    boolean isAdTrackingLimited = false;
    String appMarketingVersion = null;
    String appVendorVersion = null;
    String appVendorVersionShort = null;
    NativeApplicationState appState = null;
    MobileConnectionType connectionType = null;
    boolean hasOsName = false;
    boolean hasOsVersion = false;
    boolean hasDeviceModel = false;
    boolean hasAppVersion = false;
    boolean hasAdvertiserId = false;
    boolean hasVendorId = false;
    boolean hasAdTrackingLimited = false;
    boolean hasAppMarketingVersion = false;
    boolean hasAppVendorVersion = false;
    boolean hasAppVendorVersionShort = false;
    boolean hasAppState = false;
    boolean hasConnectionType = false;

    reader.startRecord();
    while (reader.hasMoreFields()) {
      // A key seen twice overwrites the earlier value. Keys not in KEY_STORE fall to the default
      // branch, which calls d() instead of storing anything.
      switch (reader.nextFieldOrdinal(KEY_STORE)) {
        case 0:
          reader.startField();
          osName  = reader.readString();
          hasOsName = true;
          break;
        case 1:
          reader.startField();
          osVersion  = reader.readString();
          hasOsVersion = true;
          break;
        case 2:
          reader.startField();
          deviceModel  = reader.readString();
          hasDeviceModel = true;
          break;
        case 3:
          reader.startField();
          appVersion  = reader.readString();
          hasAppVersion = true;
          break;
        case 4:
          reader.startField();
          advertiserId  = reader.readString();
          hasAdvertiserId = true;
          break;
        case 5:
          reader.startField();
          vendorId  = reader.readString();
          hasVendorId = true;
          break;
        case 6:
          reader.startField();
          // isAdTrackingLimited is a primitive, so hasAdTrackingLimited is the only record of
          // whether the key appeared.
          isAdTrackingLimited  = reader.readBoolean();
          hasAdTrackingLimited = true;
          break;
        case 7:
          reader.startField();
          appMarketingVersion  = reader.readString();
          hasAppMarketingVersion = true;
          break;
        case 8:
          reader.startField();
          appVendorVersion  = reader.readString();
          hasAppVendorVersion = true;
          break;
        case 9:
          reader.startField();
          appVendorVersionShort  = reader.readString();
          hasAppVendorVersionShort = true;
          break;
        case 10:
          reader.startField();
          // The enum Builder's a(reader) goes through fromOrdinal, which maps indexes outside the
          // constant list to $UNKNOWN rather than throwing.
          appState  = reader.readEnum(NativeApplicationState.Builder.INSTANCE);
          hasAppState = true;
          break;
        case 11:
          reader.startField();
          connectionType  = reader.readEnum(MobileConnectionType.Builder.INSTANCE);
          hasConnectionType = true;
          break;
        default:
          reader.skipValue();
      }
    }

    return new MobileHeader(osName, osVersion, deviceModel, appVersion, advertiserId, vendorId, isAdTrackingLimited, appMarketingVersion, appVendorVersion, appVendorVersionShort, appState, connectionType, hasOsName, hasOsVersion, hasDeviceModel, hasAppVersion, hasAdvertiserId, hasVendorId, hasAdTrackingLimited, hasAppMarketingVersion, hasAppVendorVersion, hasAppVendorVersionShort, hasAppState, hasConnectionType);
  }
}

/*
 * Decodes a header record from a DataReader. It walks the object's fields, maps each field name to
 * an index through a static table, and stores the value with its has-flag set. A single shared
 * instance serves both the DataTemplateBuilder interface and direct calls to the static read.
 */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class MobileHeaderBuilder implements DataTemplateBuilder {
  private static final JsonKeyStore KEY_STORE;
  static {
    // These indices must match the case labels in read and the indices MobileHeader.process
    // writes, or fields would land in the wrong slot.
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

  /**
   * The constructor is private and the builder has no instance state, so this one instance is
   * shared by every caller.
   */
  public final static MobileHeaderBuilder INSTANCE = new MobileHeaderBuilder();

  private MobileHeaderBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /**
   * Fields may arrive in any order. A repeated field overwrites the earlier value, and a missing
   * field keeps its null or false default with its flag false.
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

    // For example, the input {"osName":"x","extra":1} sets osName and hasOsName, skips "extra",
    // and leaves the other eleven fields absent.
    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          // Each known case advances the reader before reading that field's value with the method
          // that matches its type.
          reader.advance();
          osName  = reader.currentText();
          hasOsName = true;
          break;
        case 1:
          reader.advance();
          osVersion  = reader.currentText();
          hasOsVersion = true;
          break;
        case 2:
          reader.advance();
          deviceModel  = reader.currentText();
          hasDeviceModel = true;
          break;
        case 3:
          reader.advance();
          appVersion  = reader.currentText();
          hasAppVersion = true;
          break;
        case 4:
          reader.advance();
          advertiserId  = reader.currentText();
          hasAdvertiserId = true;
          break;
        case 5:
          reader.advance();
          vendorId  = reader.currentText();
          hasVendorId = true;
          break;
        case 6:
          reader.advance();
          // This records an explicit false as present, so it is not confused with a missing value.
          isAdTrackingLimited  = reader.readBoolean();
          hasAdTrackingLimited = true;
          break;
        case 7:
          reader.advance();
          appMarketingVersion  = reader.currentText();
          hasAppMarketingVersion = true;
          break;
        case 8:
          reader.advance();
          appVendorVersion  = reader.currentText();
          hasAppVendorVersion = true;
          break;
        case 9:
          reader.advance();
          appVendorVersionShort  = reader.currentText();
          hasAppVendorVersionShort = true;
          break;
        case 10:
          reader.advance();
          // Enum values are decoded by the enum's own Builder, which gives $UNKNOWN for an index
          // outside its named constants.
          appState  = reader.readEnum(NativeApplicationState.Builder.INSTANCE);
          hasAppState = true;
          break;
        case 11:
          reader.advance();
          connectionType  = reader.readEnum(MobileConnectionType.Builder.INSTANCE);
          hasConnectionType = true;
          break;
        // Unrecognized field names have their value skipped, so extra fields in the input do not
        // stop decoding.
        default:
          reader.skipNextValue();
      }
    }

    return new MobileHeader(osName, osVersion, deviceModel, appVersion, advertiserId, vendorId, isAdTrackingLimited, appMarketingVersion, appVendorVersion, appVendorVersionShort, appState, connectionType, hasOsName, hasOsVersion, hasDeviceModel, hasAppVersion, hasAdvertiserId, hasVendorId, hasAdTrackingLimited, hasAppMarketingVersion, hasAppVendorVersion, hasAppVendorVersionShort, hasAppState, hasConnectionType);
  }
}

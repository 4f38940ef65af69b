/*
 * Reads a LaunchAppStoreEvent from a DataReader by mapping each field name to an index through a
 * fixed key store, dispatching on that index, and handing nested headers to their own builders'
 * shared instances. Nothing here enforces the required fields: an absent field arrives as null
 * with a false flag.
 */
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

public class LaunchAppStoreEventBuilder
    implements DataTemplateBuilder
 {

  public final static LaunchAppStoreEventBuilder INSTANCE = new LaunchAppStoreEventBuilder();
  /**
   * Maps the five field names to indices 0 to 4, the same numbers LaunchAppStoreEvent uses when
   * writing fields.
   */
  private final static JsonKeyStore KEY_STORE;
  static {
    KEY_STORE = HashStringKeyStore.create();
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("targetAppName", 3);
    KEY_STORE.put("appStoreUrl", 4);
  }

  @Override
  public Object build(DataReader __reader)
      throws DataReaderException
  {
    EventHeader _header = null;
    boolean _hasHeader = false;
    UserRequestHeader _requestHeader = null;
    boolean _hasRequestHeader = false;
    MobileHeader _mobileHeader = null;
    boolean _hasMobileHeader = false;
    String _targetAppName = null;
    boolean _hasTargetAppName = false;
    String _appStoreUrl = null;
    boolean _hasAppStoreUrl = false;
    // The value must be an object; fields may come in any order, and a repeated field overwrites
    // the earlier value.
    __reader.expectObjectStart();
    while (__reader.hasNextField())
    {
      switch (__reader.readFieldIndex(KEY_STORE))
      {
        case  0 :
          __reader.advance();
          _header = EventHeaderBuilder.INSTANCE.read(__reader);
          _hasHeader = true;
          break;
        case  1 :
          __reader.advance();
          _requestHeader = UserRequestHeaderBuilder.INSTANCE.read(__reader);
          _hasRequestHeader = true;
          break;
        case  2 :
          __reader.advance();
          _mobileHeader = MobileHeaderBuilder.INSTANCE.read(__reader);
          _hasMobileHeader = true;
          break;
        case  3 :
          __reader.advance();
          _targetAppName = __reader.currentText();
          _hasTargetAppName = true;
          break;
        case  4 :
          __reader.advance();
          _appStoreUrl = __reader.currentText();
          _hasAppStoreUrl = true;
          break;
        // Names not in the key store have their values skipped, so unknown fields are tolerated
        // and dropped.
        default:
          __reader.skipNextValue();
          break;
      }
    }
    // Input holding only header and targetAppName gives a record whose other three fields are null
    // with false flags.
    return new LaunchAppStoreEvent(_header, _requestHeader, _mobileHeader, _targetAppName, _appStoreUrl, _hasHeader, _hasRequestHeader, _hasMobileHeader, _hasTargetAppName, _hasAppStoreUrl);
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private LaunchAppStoreEventBuilder() {
  }

}

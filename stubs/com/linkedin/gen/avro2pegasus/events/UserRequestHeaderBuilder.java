/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): reads a UserRequestHeader from a DataReader, field by field, with the
 * names and indices that UserRequestHeader.accept writes. */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.avro2pegasus.common.ApplicationLayerProtocol;
import com.linkedin.data.lite.BytesCoercer;
import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class UserRequestHeaderBuilder implements DataTemplateBuilder {
  public static final UserRequestHeaderBuilder INSTANCE = new UserRequestHeaderBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.a();
  static {
    KEY_STORE.a("browserId", 0);
    KEY_STORE.a("sessionId", 1);
    KEY_STORE.a("ip", 2);
    KEY_STORE.a("pageKey", 3);
    KEY_STORE.a("path", 4);
    KEY_STORE.a("locale", 5);
    KEY_STORE.a("interfaceLocale", 6);
    KEY_STORE.a("trackingCode", 7);
    KEY_STORE.a("referer", 8);
    KEY_STORE.a("userAgent", 9);
    KEY_STORE.a("ipAsBytes", 10);
    KEY_STORE.a("requestProtocol", 11);
  }

  private UserRequestHeaderBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  public static UserRequestHeader readFrom(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false; unknown fields are skipped. */
  public static UserRequestHeader read(DataReader reader) throws DataReaderException {
    String browserId = null;
    String sessionId = null;
    String ip = null;
    String pageKey = null;
    String path = null;
    String locale = null;
    String interfaceLocale = null;
    String trackingCode = null;
    String referer = null;
    String userAgent = null;
    String ipAsBytes = null;
    ApplicationLayerProtocol requestProtocol = null;
    boolean hasBrowserId = false;
    boolean hasSessionId = false;
    boolean hasIp = false;
    boolean hasPageKey = false;
    boolean hasPath = false;
    boolean hasLocale = false;
    boolean hasInterfaceLocale = false;
    boolean hasTrackingCode = false;
    boolean hasReferer = false;
    boolean hasUserAgent = false;
    boolean hasIpAsBytes = false;
    boolean hasRequestProtocol = false;

    reader.a();
    while (reader.b()) {
      switch (reader.a(KEY_STORE)) {
        case 0:
          reader.c();
          browserId = reader.j();
          hasBrowserId = true;
          break;
        case 1:
          reader.c();
          sessionId = reader.j();
          hasSessionId = true;
          break;
        case 2:
          reader.c();
          ip = reader.j();
          hasIp = true;
          break;
        case 3:
          reader.c();
          pageKey = reader.j();
          hasPageKey = true;
          break;
        case 4:
          reader.c();
          path = reader.j();
          hasPath = true;
          break;
        case 5:
          reader.c();
          locale = reader.j();
          hasLocale = true;
          break;
        case 6:
          reader.c();
          interfaceLocale = reader.j();
          hasInterfaceLocale = true;
          break;
        case 7:
          reader.c();
          trackingCode = reader.j();
          hasTrackingCode = true;
          break;
        case 8:
          reader.c();
          referer = reader.j();
          hasReferer = true;
          break;
        case 9:
          reader.c();
          userAgent = reader.j();
          hasUserAgent = true;
          break;
        case 10:
          reader.c();
          ipAsBytes = BytesCoercer.a(reader);
          hasIpAsBytes = true;
          break;
        case 11:
          reader.c();
          requestProtocol = reader.a(ApplicationLayerProtocol.Builder.INSTANCE);
          hasRequestProtocol = true;
          break;
        default:
          reader.d();
          break;
      }
    }
    return new UserRequestHeader(browserId, sessionId, ip, pageKey, path, locale, interfaceLocale, trackingCode, referer, userAgent, ipAsBytes, requestProtocol, hasBrowserId, hasSessionId, hasIp, hasPageKey, hasPath, hasLocale, hasInterfaceLocale, hasTrackingCode, hasReferer, hasUserAgent, hasIpAsBytes, hasRequestProtocol);
  }
}

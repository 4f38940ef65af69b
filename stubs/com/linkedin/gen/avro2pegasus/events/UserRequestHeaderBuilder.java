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

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("browserId", 0);
    KEY_STORE.put("sessionId", 1);
    KEY_STORE.put("ip", 2);
    KEY_STORE.put("pageKey", 3);
    KEY_STORE.put("path", 4);
    KEY_STORE.put("locale", 5);
    KEY_STORE.put("interfaceLocale", 6);
    KEY_STORE.put("trackingCode", 7);
    KEY_STORE.put("referer", 8);
    KEY_STORE.put("userAgent", 9);
    KEY_STORE.put("ipAsBytes", 10);
    KEY_STORE.put("requestProtocol", 11);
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

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          browserId = reader.currentText();
          hasBrowserId = true;
          break;
        case 1:
          reader.advance();
          sessionId = reader.currentText();
          hasSessionId = true;
          break;
        case 2:
          reader.advance();
          ip = reader.currentText();
          hasIp = true;
          break;
        case 3:
          reader.advance();
          pageKey = reader.currentText();
          hasPageKey = true;
          break;
        case 4:
          reader.advance();
          path = reader.currentText();
          hasPath = true;
          break;
        case 5:
          reader.advance();
          locale = reader.currentText();
          hasLocale = true;
          break;
        case 6:
          reader.advance();
          interfaceLocale = reader.currentText();
          hasInterfaceLocale = true;
          break;
        case 7:
          reader.advance();
          trackingCode = reader.currentText();
          hasTrackingCode = true;
          break;
        case 8:
          reader.advance();
          referer = reader.currentText();
          hasReferer = true;
          break;
        case 9:
          reader.advance();
          userAgent = reader.currentText();
          hasUserAgent = true;
          break;
        case 10:
          reader.advance();
          ipAsBytes = BytesCoercer.coerceToCustomType(reader);
          hasIpAsBytes = true;
          break;
        case 11:
          reader.advance();
          requestProtocol = reader.readEnum(ApplicationLayerProtocol.Builder.INSTANCE);
          hasRequestProtocol = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new UserRequestHeader(browserId, sessionId, ip, pageKey, path, locale, interfaceLocale, trackingCode, referer, userAgent, ipAsBytes, requestProtocol, hasBrowserId, hasSessionId, hasIp, hasPageKey, hasPath, hasLocale, hasInterfaceLocale, hasTrackingCode, hasReferer, hasUserAgent, hasIpAsBytes, hasRequestProtocol);
  }
}

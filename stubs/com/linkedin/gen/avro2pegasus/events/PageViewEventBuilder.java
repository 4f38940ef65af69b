/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events,
 * not served by any registry): reads a PageViewEvent from a DataReader, field by field, with the
 * names and indices that PageViewEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;
import java.util.HashMap;
import java.util.Map;

public class PageViewEventBuilder implements DataTemplateBuilder {
  public static final PageViewEventBuilder BUILDER = new PageViewEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("pageType", 3);
    KEY_STORE.put("errorMessageKey", 4);
    KEY_STORE.put("trackingCode", 5);
    KEY_STORE.put("trackingInfo", 6);
    KEY_STORE.put("totalTime", 7);
  }

  private PageViewEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static PageViewEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    PageType pageType = null;
    String errorMessageKey = null;
    String trackingCode = null;
    Map<String,String> trackingInfo = null;
    int totalTime = 0;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasPageType = false;
    boolean hasErrorMessageKey = false;
    boolean hasTrackingCode = false;
    boolean hasTrackingInfo = false;
    boolean hasTotalTime = false;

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
          pageType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.PageType.Builder.INSTANCE);
          hasPageType = true;
          break;
        case 4:
          reader.advance();
          errorMessageKey = reader.currentText();
          hasErrorMessageKey = true;
          break;
        case 5:
          reader.advance();
          trackingCode = reader.currentText();
          hasTrackingCode = true;
          break;
        case 6:
          reader.advance();
          reader.beginObject();
          trackingInfo = new HashMap<String, String>();
          while (reader.hasNextEntry()) {
            String key = reader.currentText();
            reader.advance();
            trackingInfo.put(key, reader.currentText());
          }
          hasTrackingInfo = true;
          break;
        case 7:
          reader.advance();
          totalTime = reader.readInt();
          hasTotalTime = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new PageViewEvent(header, requestHeader, mobileHeader, pageType, errorMessageKey, trackingCode, trackingInfo, totalTime, hasHeader, hasRequestHeader, hasMobileHeader, hasPageType, hasErrorMessageKey, hasTrackingCode, hasTrackingInfo, hasTotalTime);
  }
}

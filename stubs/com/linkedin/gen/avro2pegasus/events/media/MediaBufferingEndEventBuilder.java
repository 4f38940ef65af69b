/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.media,
 * not served by any registry): reads a MediaBufferingEndEvent from a DataReader, field by field, with the
 * names and indices that MediaBufferingEndEvent.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.media;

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
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObjectBuilder;

public class MediaBufferingEndEventBuilder implements DataTemplateBuilder {
  public static final MediaBufferingEndEventBuilder instance = new MediaBufferingEndEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("mediaTrackingObject", 3);
    KEY_STORE.put("bufferingType", 4);
    KEY_STORE.put("initializationStartTime", 5);
    KEY_STORE.put("bufferingStartTime", 6);
    KEY_STORE.put("duration", 7);
    KEY_STORE.put("mediaHeader", 8);
  }

  private MediaBufferingEndEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static MediaBufferingEndEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    TrackingObject mediaTrackingObject = null;
    BufferingType bufferingType = null;
    long initializationStartTime = 0L;
    long bufferingStartTime = 0L;
    long duration = 0L;
    MediaHeader mediaHeader = null;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasMediaTrackingObject = false;
    boolean hasBufferingType = false;
    boolean hasInitializationStartTime = false;
    boolean hasBufferingStartTime = false;
    boolean hasDuration = false;
    boolean hasMediaHeader = false;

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
          mediaTrackingObject = TrackingObjectBuilder.read(reader);
          hasMediaTrackingObject = true;
          break;
        case 4:
          reader.advance();
          bufferingType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.media.BufferingType.Builder.INSTANCE);
          hasBufferingType = true;
          break;
        case 5:
          reader.advance();
          initializationStartTime = reader.readLong();
          hasInitializationStartTime = true;
          break;
        case 6:
          reader.advance();
          bufferingStartTime = reader.readLong();
          hasBufferingStartTime = true;
          break;
        case 7:
          reader.advance();
          duration = reader.readLong();
          hasDuration = true;
          break;
        case 8:
          reader.advance();
          mediaHeader = MediaHeaderBuilder.readFrom(reader);
          hasMediaHeader = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new MediaBufferingEndEvent(header, requestHeader, mobileHeader, mediaTrackingObject, bufferingType, initializationStartTime, bufferingStartTime, duration, mediaHeader, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaTrackingObject, hasBufferingType, hasInitializationStartTime, hasBufferingStartTime, hasDuration, hasMediaHeader);
  }
}

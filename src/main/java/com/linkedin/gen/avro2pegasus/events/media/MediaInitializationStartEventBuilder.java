/*
 * Parses one serialized media initialization-start event into a MediaInitializationStartEvent. The
 * static key store turns each incoming field name into a small index, and build switches on that
 * index to pick the nested reader for the field. Fields can arrive in any order, and each field
 * that is read also sets its matching has-flag. Names the store does not hold are skipped, so
 * newer senders with extra fields still parse. The finished values and flags go to the event
 * constructor in one call.
 */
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

/**
 * Supporting class for {@link MediaInitializationStartEvent}.
 *
 */
public class MediaInitializationStartEventBuilder
    implements DataTemplateBuilder
{

  /**
   * Shared parser instance; the private constructor keeps callers on this one object, which holds
   * no per-call state.
   */
  public final static MediaInitializationStartEventBuilder INSTANCE = new MediaInitializationStartEventBuilder();
  private final static JsonKeyStore keyStore;

  static {
      // Each index here must equal a case label in build; for example "initializationStartTime"
      // maps to 4, which is the case that calls readLong.
      keyStore = (HashStringKeyStore.create());
      keyStore.put("header", 0);
      keyStore.put("requestHeader", 1);
      keyStore.put("mobileHeader", 2);
      keyStore.put("mediaTrackingObject", 3);
      keyStore.put("initializationStartTime", 4);
      keyStore.put("mediaHeader", 5);
  }

  /**
   * Reads fields until the object ends, storing each value and flag in locals, then builds the
   * event once at the end.
   */
  @Override
  public Object build(DataReader reader)
      throws DataReaderException
  {
      EventHeader header = null;
      UserRequestHeader requestHeader = null;
      MobileHeader mobileHeader = null;
      TrackingObject mediaTrackingObject = null;
      // 0L is only a placeholder; hasInitializationStartTime tells a missing time apart from a
      // real zero.
      long initializationStartTime = 0L;
      MediaHeader mediaHeader = null;
      // The flags start false so that any field absent from the input reaches the event as not
      // present.
      boolean hasHeader = false;
      boolean hasRequestHeader = false;
      boolean hasMobileHeader = false;
      boolean hasMediaTrackingObject = false;
      boolean hasInitializationStartTime = false;
      boolean hasMediaHeader = false;
      // The object start must be consumed before hasNextField can walk its fields.
      reader.expectObjectStart();
      while (reader.hasNextField()) {
          // Names that are not in keyStore match no numbered case and fall through to default.
          switch (reader.readFieldIndex(keyStore)) {
              case 0:
                  // Each case advances before it reads the field's value.
                  reader.advance();
                  EventHeaderBuilder headerBuilder = EventHeaderBuilder.INSTANCE;
                  header = EventHeaderBuilder.read(reader);
                  hasHeader = true;
                  break;
              case 1:
                  reader.advance();
                  UserRequestHeaderBuilder requestHeaderBuilder = UserRequestHeaderBuilder.INSTANCE;
                  requestHeader = UserRequestHeaderBuilder.read(reader);
                  hasRequestHeader = true;
                  break;
              case 2:
                  reader.advance();
                  MobileHeaderBuilder mobileHeaderBuilder = MobileHeaderBuilder.INSTANCE;
                  mobileHeader = MobileHeaderBuilder.read(reader);
                  hasMobileHeader = true;
                  break;
              case 3:
                  reader.advance();
                  TrackingObjectBuilder mediaTrackingObjectBuilder = TrackingObjectBuilder.INSTANCE;
                  mediaTrackingObject = TrackingObjectBuilder.read(reader);
                  hasMediaTrackingObject = true;
                  break;
              case 4:
                  reader.advance();
                  initializationStartTime = reader.readLong();
                  hasInitializationStartTime = true;
                  break;
              case 5:
                  reader.advance();
                  MediaHeaderBuilder mediaHeaderBuilder = MediaHeaderBuilder.BUILDER;
                  mediaHeader = MediaHeaderBuilder.readFrom(reader);
                  hasMediaHeader = true;
                  break;
              default:
                  // Consumes the whole value of an unrecognized field so the loop lines up on the
                  // next field name.
                  reader.skipNextValue();
                  break;
          }
      }
      // No required-field check happens here, so missing fields reach the event as null or 0L with
      // a false flag. If a field appears twice, the later value wins.
      return new MediaInitializationStartEvent(header, requestHeader, mobileHeader, mediaTrackingObject, initializationStartTime, mediaHeader, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaTrackingObject, hasInitializationStartTime, hasMediaHeader);
  }

  private MediaInitializationStartEventBuilder() {
  }

}

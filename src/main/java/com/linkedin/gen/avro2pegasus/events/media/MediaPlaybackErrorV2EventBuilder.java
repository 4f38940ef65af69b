/*
 * Parses one serialized media playback error into a MediaPlaybackErrorV2Event. A static key store
 * maps each of the seven field names to an index, and build switches on it to pick a nested reader
 * for objects, an enum reader for errorType or plain text for errorMessage. Fields can arrive in
 * any order, and unknown names are skipped. The values and has-flags gathered along the way go to
 * the event constructor in one call, with no check for required fields.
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
 * Supporting class for {@link MediaPlaybackErrorV2Event}.
 *
 */
public class MediaPlaybackErrorV2EventBuilder
    implements DataTemplateBuilder
{

  /**
   * Shared parser that holds no per-call state, and the only instance this class creates.
   */
  public final static MediaPlaybackErrorV2EventBuilder INSTANCE = new MediaPlaybackErrorV2EventBuilder();
  private final static JsonKeyStore keyStore;

  static {
      // The indices must match both the case labels in build and the indices the event's readFrom
      // reports; for example "errorType" is 5 in all three places.
      keyStore = (HashStringKeyStore.create());
      keyStore.put("header", 0);
      keyStore.put("requestHeader", 1);
      keyStore.put("mobileHeader", 2);
      keyStore.put("mediaHeader", 3);
      keyStore.put("mediaTrackingObject", 4);
      keyStore.put("errorType", 5);
      keyStore.put("errorMessage", 6);
  }

  /**
   * Reads fields until the object ends, then builds the event once from the collected locals.
   */
  @Override
  public Object build(DataReader reader)
      throws DataReaderException
  {
      EventHeader header = null;
      UserRequestHeader requestHeader = null;
      MobileHeader mobileHeader = null;
      MediaHeader mediaHeader = null;
      TrackingObject mediaTrackingObject = null;
      MediaPlaybackErrorType errorType = null;
      String errorMessage = null;
      // The flags start false, so any field absent from the input reaches the event as not
      // present.
      boolean hasHeader = false;
      boolean hasRequestHeader = false;
      boolean hasMobileHeader = false;
      boolean hasMediaHeader = false;
      boolean hasMediaTrackingObject = false;
      boolean hasErrorType = false;
      boolean hasErrorMessage = false;
      // The object start must be consumed before hasNextField can walk its fields.
      reader.expectObjectStart();
      while (reader.hasNextField()) {
          // A name missing from keyStore matches no numbered case and goes to default.
          switch (reader.readFieldIndex(keyStore)) {
              case 0:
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
                  MediaHeaderBuilder mediaHeaderBuilder = MediaHeaderBuilder.BUILDER;
                  mediaHeader = MediaHeaderBuilder.readFrom(reader);
                  hasMediaHeader = true;
                  break;
              case 4:
                  reader.advance();
                  TrackingObjectBuilder mediaTrackingObjectBuilder = TrackingObjectBuilder.INSTANCE;
                  mediaTrackingObject = TrackingObjectBuilder.read(reader);
                  hasMediaTrackingObject = true;
                  break;
              case 5:
                  reader.advance();
                  // The enum's Builder is passed in, and its build methods map names outside its
                  // store to $UNKNOWN rather than failing.
                  errorType = reader.readEnum(MediaPlaybackErrorType.Builder.INSTANCE);
                  hasErrorType = true;
                  break;
              case 6:
                  reader.advance();
                  // Reads the value as text.
                  errorMessage = reader.currentText();
                  hasErrorMessage = true;
                  break;
              default:
                  // Consumes the unknown field's whole value so that parsing resumes at the next
                  // field name.
                  reader.skipNextValue();
                  break;
          }
      }
      // Unlike Builder.build, nothing here rejects a missing required field, so an event without a
      // header can be created; readFrom later throws for it when templates are returned. If a
      // field appears twice, the later value wins.
      return new MediaPlaybackErrorV2Event(header, requestHeader, mobileHeader, mediaHeader, mediaTrackingObject, errorType, errorMessage, hasHeader, hasRequestHeader, hasMobileHeader, hasMediaHeader, hasMediaTrackingObject, hasErrorType, hasErrorMessage);
  }

  private MediaPlaybackErrorV2EventBuilder() {
  }

}

/*
 * Parses one PlayerPlayPauseEvent object from a DataReader. KEY_STORE turns each field name into a
 * case number, and the loop hands each known field to its type's builder or to the
 * PlayPauseChangedReason enum builder. The collected values and presence flags then go to the
 * PlayerPlayPauseEvent constructor. Callers use the shared INSTANCE because the constructor is
 * private.
 */
package com.linkedin.gen.avro2pegasus.events.player;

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
 * Reads a PlayerPlayPauseEvent record field by field, remembering which fields were present.
 */
public class PlayerPlayPauseEventBuilder implements DataTemplateBuilder {

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

  static {
    // These numbers are the case labels in build, so renumbering a key means changing its case
    // too.
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("state", 3);
    KEY_STORE.put("reason", 4);
    KEY_STORE.put("mediaTrackingObject", 5);
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    // The record must open as an object, and the loop runs until the reader reports no further
    // field.
    reader.expectObjectStart();

    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    PlayerState state = null;
    PlayPauseChangedReason reason = null;
    TrackingObject mediaTrackingObject = null;
    // The flags record which fields appeared, separately from the values, which stay null when
    // absent.
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasState = false;
    boolean hasReason = false;
    boolean hasMediaTrackingObject = false;

    while (reader.hasNextField()) {
      // Each known case sets its flag, calls advance, and then reads the value with the matching
      // builder.
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          hasHeader = true;
          reader.advance();
          header = EventHeaderBuilder.readFrom(reader);
          break;
        case 1:
          hasRequestHeader = true;
          reader.advance();
          requestHeader = UserRequestHeaderBuilder.readFrom(reader);
          break;
        case 2:
          hasMobileHeader = true;
          reader.advance();
          mobileHeader = MobileHeaderBuilder.read(reader);
          break;
        case 3:
          hasState = true;
          reader.advance();
          state = PlayerStateBuilder.readFrom(reader);
          break;
        case 4:
          hasReason = true;
          reader.advance();
          reason = reader.readEnum(PlayPauseChangedReason.Builder.INSTANCE);
          break;
        case 5:
          hasMediaTrackingObject = true;
          reader.advance();
          mediaTrackingObject = TrackingObjectBuilder.read(reader);
          break;
        default:
          // Any other index, such as one for a field name this record does not declare, has its
          // value skipped so the next pass starts at the following field.
          reader.skipNextValue();
      }
    }

    // A field that never appeared reaches the constructor as null with a false flag, and a
    // repeated field keeps its last value.
    return new PlayerPlayPauseEvent(header, requestHeader, mobileHeader, state, reason, mediaTrackingObject,
        hasHeader, hasRequestHeader, hasMobileHeader, hasState, hasReason, hasMediaTrackingObject);
  }

  public static final PlayerPlayPauseEventBuilder INSTANCE = new PlayerPlayPauseEventBuilder();

  private PlayerPlayPauseEventBuilder() {
  }
}

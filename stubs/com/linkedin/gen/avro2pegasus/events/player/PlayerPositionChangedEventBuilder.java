/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.player,
 * not served by any registry): reads a PlayerPositionChangedEvent from a DataReader, field by field, with the
 * names and indices that PlayerPositionChangedEvent.accept writes; unknown fields are skipped. */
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
 * The one instance, made by the private constructor, serves build, which hands off to read. read
 * looks each field name up in the key store that the static block fills once. By that index it
 * passes nested records to their own builders' read (PlayerState to PlayerStateBuilder.read) and
 * the reason and interval enums to readEnum. A field given twice keeps its later value.
 */
public class PlayerPositionChangedEventBuilder implements DataTemplateBuilder {
  public static final PlayerPositionChangedEventBuilder INSTANCE = new PlayerPositionChangedEventBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("header", 0);
    KEY_STORE.put("requestHeader", 1);
    KEY_STORE.put("mobileHeader", 2);
    KEY_STORE.put("state", 3);
    KEY_STORE.put("reason", 4);
    KEY_STORE.put("mediaTrackingObject", 5);
    KEY_STORE.put("interval", 6);
  }

  private PlayerPositionChangedEventBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static PlayerPositionChangedEvent read(DataReader reader) throws DataReaderException {
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    PlayerState state = null;
    PlayerPositionChangedReason reason = null;
    TrackingObject mediaTrackingObject = null;
    Interval interval = null;
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasState = false;
    boolean hasReason = false;
    boolean hasMediaTrackingObject = false;
    boolean hasInterval = false;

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
          state = PlayerStateBuilder.read(reader);
          hasState = true;
          break;
        case 4:
          reader.advance();
          reason = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.PlayerPositionChangedReason.Builder.INSTANCE);
          hasReason = true;
          break;
        case 5:
          reader.advance();
          mediaTrackingObject = TrackingObjectBuilder.read(reader);
          hasMediaTrackingObject = true;
          break;
        case 6:
          reader.advance();
          interval = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.Interval.Builder.INSTANCE);
          hasInterval = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new PlayerPositionChangedEvent(header, requestHeader, mobileHeader, state, reason, mediaTrackingObject, interval, hasHeader, hasRequestHeader, hasMobileHeader, hasState, hasReason, hasMediaTrackingObject, hasInterval);
  }
}

/*
 * Reads a player seek event from a DataReader positioned at an object and turns it into a
 * PlayerSeekEvent. A static keyStore maps each field name to an index, and build loops over the
 * object's fields, switching on that index. Nested records go to the matching builder singletons,
 * among them PlayerStateBuilder for the state field. Each field read sets a has-flag beside its
 * value, and both sets go to the PlayerSeekEvent constructor so absent fields can be told apart
 * from defaults.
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

public class PlayerSeekEventBuilder implements DataTemplateBuilder
{

  /**
   * Shared singleton; the private constructor keeps this the only instance, and build holds all
   * per-call state in locals.
   */
  public final static PlayerSeekEventBuilder INSTANCE = new PlayerSeekEventBuilder();

  /**
   * The numbers given here must match the case labels in build; a name missing from this table
   * falls to the default branch and its value is skipped.
   */
  private final static JsonKeyStore keyStore = HashStringKeyStore.create();
  static {
    keyStore.put("header" , 0 );
    keyStore.put("requestHeader" , 1 );
    keyStore.put("mobileHeader" , 2 );
    keyStore.put("state" , 3 );
    keyStore.put("previousTimeElapsed" , 4 );
    keyStore.put("mediaTrackingObject" , 5 );
  }

  private PlayerSeekEventBuilder() {
  }

  @Override
  public Object build(DataReader reader)
      throws DataReaderException
  {
    boolean hasHeader = false;
    boolean hasRequestHeader = false;
    boolean hasMobileHeader = false;
    boolean hasState = false;
    boolean hasPreviousTimeElapsed = false;
    boolean hasMediaTrackingObject = false;
    EventHeader header = null;
    UserRequestHeader requestHeader = null;
    MobileHeader mobileHeader = null;
    PlayerState state = null;
    // An absent previousTimeElapsed stays 0, and only hasPreviousTimeElapsed tells it apart from a
    // real 0 read from input.
    int previousTimeElapsed = 0;
    TrackingObject mediaTrackingObject = null;
    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(keyStore)) {
        case 0 :
          // Each case calls reader.advance() before reading the value; if a key appears twice, the
          // later value and its flag overwrite the earlier ones.
          reader.advance();
          header = EventHeaderBuilder.INSTANCE.read(reader);
          hasHeader = true;
          break;
        case 1 :
          reader.advance();
          requestHeader = UserRequestHeaderBuilder.INSTANCE.read(reader);
          hasRequestHeader = true;
          break;
        case 2 :
          reader.advance();
          mobileHeader = MobileHeaderBuilder.INSTANCE.read(reader);
          hasMobileHeader = true;
          break;
        case 3 :
          reader.advance();
          state = PlayerStateBuilder.INSTANCE.read(reader);
          hasState = true;
          break;
        case 4 :
          reader.advance();
          previousTimeElapsed = reader.readInt();
          hasPreviousTimeElapsed = true;
          break;
        case 5 :
          reader.advance();
          mediaTrackingObject = TrackingObjectBuilder.INSTANCE.read(reader);
          hasMediaTrackingObject = true;
          break;
        // Keys not registered in keyStore go to reader.skipNextValue() instead of failing the build.
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new PlayerSeekEvent(header, requestHeader, mobileHeader, state, previousTimeElapsed, mediaTrackingObject, hasHeader, hasRequestHeader, hasMobileHeader, hasState, hasPreviousTimeElapsed, hasMediaTrackingObject);
  }

}

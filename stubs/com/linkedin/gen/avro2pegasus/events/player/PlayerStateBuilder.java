/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.player,
 * not served by any registry): reads a PlayerState from a DataReader, field by field, with the
 * names and indices that PlayerState.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.player;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * build and readFrom both hand off to read, which looks each field name up in the key store that
 * the static block fills once and reads the value by its index. mediaUrn and mediaViewTrackingId
 * are read as text, length, volume, timeElapsed and bitrate as ints, and speed as a float.
 * isPlaying and isAudioOnly are read as booleans, and the other five go through readEnum. A field
 * given twice keeps its later value, e.g. volume 30 then 50 gives 50.
 */
public class PlayerStateBuilder implements DataTemplateBuilder {
  public static final PlayerStateBuilder INSTANCE = new PlayerStateBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
  static {
    KEY_STORE.put("mediaUrn", 0);
    KEY_STORE.put("length", 1);
    KEY_STORE.put("mediaViewTrackingId", 2);
    KEY_STORE.put("volume", 3);
    KEY_STORE.put("timeElapsed", 4);
    KEY_STORE.put("isPlaying", 5);
    KEY_STORE.put("ccVisible", 6);
    KEY_STORE.put("fullScreen", 7);
    KEY_STORE.put("downloaded", 8);
    KEY_STORE.put("networkType", 9);
    KEY_STORE.put("speed", 10);
    KEY_STORE.put("casting", 11);
    KEY_STORE.put("bitrate", 12);
    KEY_STORE.put("isAudioOnly", 13);
  }

  private PlayerStateBuilder() {
  }

  @Override
  public Object build(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  public static PlayerState readFrom(DataReader reader) throws DataReaderException {
    return read(reader);
  }

  /** Fields not in the input keep their default with their has-flag false. */
  public static PlayerState read(DataReader reader) throws DataReaderException {
    String mediaUrn = null;
    int length = 0;
    String mediaViewTrackingId = null;
    int volume = 0;
    int timeElapsed = 0;
    boolean isPlaying = false;
    PlayerFeatureFlag ccVisible = null;
    PlayerFeatureFlag fullScreen = null;
    PlayerFeatureFlag downloaded = null;
    NetworkState networkType = null;
    float speed = 0f;
    PlayerFeatureFlag casting = null;
    int bitrate = 0;
    boolean isAudioOnly = false;
    boolean hasMediaUrn = false;
    boolean hasLength = false;
    boolean hasMediaViewTrackingId = false;
    boolean hasVolume = false;
    boolean hasTimeElapsed = false;
    boolean hasIsPlaying = false;
    boolean hasCcVisible = false;
    boolean hasFullScreen = false;
    boolean hasDownloaded = false;
    boolean hasNetworkType = false;
    boolean hasSpeed = false;
    boolean hasCasting = false;
    boolean hasBitrate = false;
    boolean hasIsAudioOnly = false;

    reader.expectObjectStart();
    while (reader.hasNextField()) {
      switch (reader.readFieldIndex(KEY_STORE)) {
        case 0:
          reader.advance();
          mediaUrn = reader.currentText();
          hasMediaUrn = true;
          break;
        case 1:
          reader.advance();
          length = reader.readInt();
          hasLength = true;
          break;
        case 2:
          reader.advance();
          mediaViewTrackingId = reader.currentText();
          hasMediaViewTrackingId = true;
          break;
        case 3:
          reader.advance();
          volume = reader.readInt();
          hasVolume = true;
          break;
        case 4:
          reader.advance();
          timeElapsed = reader.readInt();
          hasTimeElapsed = true;
          break;
        case 5:
          reader.advance();
          isPlaying = reader.readBoolean();
          hasIsPlaying = true;
          break;
        case 6:
          reader.advance();
          ccVisible = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasCcVisible = true;
          break;
        case 7:
          reader.advance();
          fullScreen = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasFullScreen = true;
          break;
        case 8:
          reader.advance();
          downloaded = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasDownloaded = true;
          break;
        case 9:
          reader.advance();
          networkType = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.NetworkState.Builder.INSTANCE);
          hasNetworkType = true;
          break;
        case 10:
          reader.advance();
          speed = reader.readFloat();
          hasSpeed = true;
          break;
        case 11:
          reader.advance();
          casting = reader.readEnum(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasCasting = true;
          break;
        case 12:
          reader.advance();
          bitrate = reader.readInt();
          hasBitrate = true;
          break;
        case 13:
          reader.advance();
          isAudioOnly = reader.readBoolean();
          hasIsAudioOnly = true;
          break;
        default:
          reader.skipNextValue();
          break;
      }
    }
    return new PlayerState(mediaUrn, length, mediaViewTrackingId, volume, timeElapsed, isPlaying, ccVisible, fullScreen, downloaded, networkType, speed, casting, bitrate, isAudioOnly, hasMediaUrn, hasLength, hasMediaViewTrackingId, hasVolume, hasTimeElapsed, hasIsPlaying, hasCcVisible, hasFullScreen, hasDownloaded, hasNetworkType, hasSpeed, hasCasting, hasBitrate, hasIsAudioOnly);
  }
}

/* Stand-in for a generated record builder of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus.events.player,
 * not served by any registry): reads a PlayerState from a DataReader, field by field, with the
 * names and indices that PlayerState.accept writes; unknown fields are skipped. */
package com.linkedin.gen.avro2pegasus.events.player;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public class PlayerStateBuilder implements DataTemplateBuilder {
  public static final PlayerStateBuilder INSTANCE = new PlayerStateBuilder();

  private static final JsonKeyStore KEY_STORE = HashStringKeyStore.a();
  static {
    KEY_STORE.a("mediaUrn", 0);
    KEY_STORE.a("length", 1);
    KEY_STORE.a("mediaViewTrackingId", 2);
    KEY_STORE.a("volume", 3);
    KEY_STORE.a("timeElapsed", 4);
    KEY_STORE.a("isPlaying", 5);
    KEY_STORE.a("ccVisible", 6);
    KEY_STORE.a("fullScreen", 7);
    KEY_STORE.a("downloaded", 8);
    KEY_STORE.a("networkType", 9);
    KEY_STORE.a("speed", 10);
    KEY_STORE.a("casting", 11);
    KEY_STORE.a("bitrate", 12);
    KEY_STORE.a("isAudioOnly", 13);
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

    reader.a();
    while (reader.b()) {
      switch (reader.a(KEY_STORE)) {
        case 0:
          reader.c();
          mediaUrn = reader.j();
          hasMediaUrn = true;
          break;
        case 1:
          reader.c();
          length = reader.k();
          hasLength = true;
          break;
        case 2:
          reader.c();
          mediaViewTrackingId = reader.j();
          hasMediaViewTrackingId = true;
          break;
        case 3:
          reader.c();
          volume = reader.k();
          hasVolume = true;
          break;
        case 4:
          reader.c();
          timeElapsed = reader.k();
          hasTimeElapsed = true;
          break;
        case 5:
          reader.c();
          isPlaying = reader.o();
          hasIsPlaying = true;
          break;
        case 6:
          reader.c();
          ccVisible = reader.a(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasCcVisible = true;
          break;
        case 7:
          reader.c();
          fullScreen = reader.a(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasFullScreen = true;
          break;
        case 8:
          reader.c();
          downloaded = reader.a(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasDownloaded = true;
          break;
        case 9:
          reader.c();
          networkType = reader.a(com.linkedin.gen.avro2pegasus.events.player.NetworkState.Builder.INSTANCE);
          hasNetworkType = true;
          break;
        case 10:
          reader.c();
          speed = reader.m();
          hasSpeed = true;
          break;
        case 11:
          reader.c();
          casting = reader.a(com.linkedin.gen.avro2pegasus.events.player.PlayerFeatureFlag.Builder.INSTANCE);
          hasCasting = true;
          break;
        case 12:
          reader.c();
          bitrate = reader.k();
          hasBitrate = true;
          break;
        case 13:
          reader.c();
          isAudioOnly = reader.o();
          hasIsAudioOnly = true;
          break;
        default:
          reader.d();
          break;
      }
    }
    return new PlayerState(mediaUrn, length, mediaViewTrackingId, volume, timeElapsed, isPlaying, ccVisible, fullScreen, downloaded, networkType, speed, casting, bitrate, isAudioOnly, hasMediaUrn, hasLength, hasMediaViewTrackingId, hasVolume, hasTimeElapsed, hasIsPlaying, hasCcVisible, hasFullScreen, hasDownloaded, hasNetworkType, hasSpeed, hasCasting, hasBitrate, hasIsAudioOnly);
  }
}

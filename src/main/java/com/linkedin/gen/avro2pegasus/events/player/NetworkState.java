package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * The network state of the user
 */
public enum NetworkState {
  /**
   * The media player does not know the network state
   */
  UNKNOWN,
  /**
   * The media player is not connected to a network
   */
  NO_DATA,
  /**
   * The media player is connected to wifi
   */
  WIFI,
  /**
   * The media player is connected to an LTE network
   */
  LTE,
  /**
   * The media player is connected to a 4g network
   */
  FOUR_G,
  /**
   * The media player is connected to a 3g network
   */
  THREE_G,
  /**
   * The media player is connected through GPRS
   */
  GPRS,
  /**
   * Catch-all value returned for names or indices that are not recognized.
   */
  $UNKNOWN;

  /**
   * fromName("UNKNOWN") returns UNKNOWN, a real state at position 0, not the catch-all $UNKNOWN.
   * Only names that match no constant give $UNKNOWN.
   */
  @NonNull
  public static NetworkState fromName(@NonNull String name) {
    try{
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  /**
   * Valid indices are 0..7, and 7 is $UNKNOWN itself. Anything outside that range, such as 8 or
   * -1, also yields $UNKNOWN.
   */
  @NonNull
  public static NetworkState fromIndex(int index) {
    try {
      return values()[index];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }

  public static class Builder implements EnumBuilder{
    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
      // Numbers follow declaration order. Inserting a constant without renumbering would shift
      // every later decoded value.
      KEY_STORE.put("UNKNOWN", 0);
      KEY_STORE.put("NO_DATA", 1);
      KEY_STORE.put("WIFI", 2);
      KEY_STORE.put("LTE", 3);
      KEY_STORE.put("FOUR_G", 4);
      KEY_STORE.put("THREE_G", 5);
      KEY_STORE.put("GPRS", 6);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException{
      return NetworkState.fromIndex(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return NetworkState.fromName(name);
    }

    public static final Builder INSTANCE = new Builder();

    private Builder() {
    }
  }
}

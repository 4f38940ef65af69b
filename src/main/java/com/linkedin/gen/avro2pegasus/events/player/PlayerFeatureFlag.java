package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * A feature flag which indicates what state a particular player experience is in
 */
public enum PlayerFeatureFlag {
  /**
   * The feature is supported and functioning
   */
  ON,
  /**
   * The feature is supported, but is not functioning
   */
  OFF,
  /**
   * The feature is not supported; not functioning
   */
  NOT_SUPPORTED,
  /**
   * The feature was not measured; not functioning
   */
  NOT_MEASURED,
  /**
   * Catch-all value returned for names or indices that are not recognized.
   */
  $UNKNOWN;

  /**
   * Unmatched names, including lowercase forms such as "on", return $UNKNOWN.
   */
  @NonNull
  public static PlayerFeatureFlag fromName(@NonNull String name) {
    try{
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  /**
   * An index of 4 is $UNKNOWN's own position. Negative or larger indices also land on $UNKNOWN.
   */
  @NonNull
  public static PlayerFeatureFlag fromIndex(int index) {
    try {
      return values()[index];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }

  /**
   * Both entry points route through fromIndex or fromName, so unrecognized input becomes $UNKNOWN.
   */
  public static class Builder implements EnumBuilder{
    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
      // The paired number must stay equal to each constant's position in the enum.
      KEY_STORE.put("ON", 0);
      KEY_STORE.put("OFF", 1);
      KEY_STORE.put("NOT_SUPPORTED", 2);
      KEY_STORE.put("NOT_MEASURED", 3);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException{
      return PlayerFeatureFlag.fromIndex(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return PlayerFeatureFlag.fromName(name);
    }

    public static final Builder INSTANCE = new Builder();

    private Builder() {
    }
  }
}

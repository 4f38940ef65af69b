/*
 * Lists the kinds of media playback error, with $UNKNOWN as a fallback for input that matches no
 * listed kind. fromName converts a constant name and fromIndex converts a position. The nested
 * Builder uses these to turn serialized names, read through its key store, into constants.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum MediaPlaybackErrorType {

  CUSTOM,
  /**
   * Some network error occurred.
   *
   */
  NETWORK,
  /**
   * Some decoding error occurred.
   *
   */
  DECODING,
  /**
   * Some error with the source file occurred.
   *
   */
  SOURCE_FILE,
  /**
   * Some error with the playback decryption occurred.
   *
   */
  ENCRYPTION,
  /**
   * Some error with the audio occurred.
   *
   */
  AUDIO,
  /**
   * Some error with the rendering occurred.
   *
   */
  RENDERING,
  /**
   * A catch-all for unmatched names and bad indices; it is left out of the key store, so input
   * never names it directly.
   */
  $UNKNOWN;

  /**
   * valueOf needs an exact, case-sensitive match, so "network" gives $UNKNOWN rather than NETWORK.
   */
  @NonNull
  public static MediaPlaybackErrorType fromName(@NonNull String name) {
      MediaPlaybackErrorType value;
      try {
          value = (valueOf(name));
      } catch (IllegalArgumentException e) {
          value = $UNKNOWN;
      }
      return value;
  }

  /**
   * values() holds 8 constants, so index 7 yields $UNKNOWN itself, and an index such as -1 or 8
   * throws and is caught, also yielding $UNKNOWN.
   */
  @NonNull
  public static MediaPlaybackErrorType fromIndex(int i) {
      MediaPlaybackErrorType value;
      try {
          value = (values()[i]);
      } catch (Exception e) {
          value = $UNKNOWN;
      }
      return value;
  }

  public static class Builder
      implements EnumBuilder
  {

      public final static Builder INSTANCE = new Builder();
      private final static JsonKeyStore keyStore;

      static {
          // The indices 0 to 6 equal the ordinals of CUSTOM through RENDERING, which lets
          // fromIndex turn a looked-up index straight into a constant. Reordering the constants
          // would break this mapping.
          keyStore = (HashStringKeyStore.create());
          keyStore.put("CUSTOM", 0);
          keyStore.put("NETWORK", 1);
          keyStore.put("DECODING", 2);
          keyStore.put("SOURCE_FILE", 3);
          keyStore.put("ENCRYPTION", 4);
          keyStore.put("AUDIO", 5);
          keyStore.put("RENDERING", 6);
      }

      @Override
      @NonNull
      public final Enum build(@NonNull DataReader dataReader)
          throws DataReaderException
      {
          // Whatever index the lookup returns goes through fromIndex, so any index outside the
          // array becomes $UNKNOWN instead of throwing.
          return MediaPlaybackErrorType.fromIndex(dataReader.readFieldIndex(keyStore));
      }

      @Override
      @NonNull
      public final Enum build(@NonNull String name) {
          return MediaPlaybackErrorType.fromName(name);
      }

      private Builder() {
      }

  }

}

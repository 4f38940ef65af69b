/*
 * Lists the media player kinds an event can report, with $UNKNOWN as a fallback for unmatched
 * input. fromName and fromIndex convert names and positions, and the nested Builder uses them to
 * read serialized names through its key store.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum PlayerType {


  HTML5,
  AV_FOUNDATION,
  EXO_PLAYER,
  /**
   * A fallback for unmatched names and indices; the key store does not hold it.
   */
  $UNKNOWN;

  @NonNull
  public static PlayerType fromName(@NonNull String name) {
      PlayerType value;
      try {
          // valueOf needs an exact, case-sensitive match; any other name gives $UNKNOWN.
          value = (valueOf(name));
      } catch (IllegalArgumentException e) {
          value = $UNKNOWN;
      }
      return value;
  }

  @NonNull
  public static PlayerType fromIndex(int i) {
      PlayerType value;
      try {
          // There are 4 constants, so index 3 gives $UNKNOWN, and -1 or 4 throws and is caught,
          // also giving $UNKNOWN.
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
          keyStore = (HashStringKeyStore.create());
          // The indices equal the constants' ordinals, which lets fromIndex turn a looked-up index
          // directly into a constant.
          keyStore.put("HTML5", 0);
          keyStore.put("AV_FOUNDATION", 1);
          keyStore.put("EXO_PLAYER", 2);
      }

      @Override
      @NonNull
      public final Enum build(@NonNull DataReader dataReader)
          throws DataReaderException
      {
          return PlayerType.fromIndex(dataReader.readFieldIndex(keyStore));
      }

      @Override
      @NonNull
      public final Enum build(@NonNull String name) {
          return PlayerType.fromName(name);
      }

      private Builder() {
      }

  }

}

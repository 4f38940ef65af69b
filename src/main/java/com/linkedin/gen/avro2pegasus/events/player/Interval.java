/*
 * Converts serialized names into Interval constants, with $UNKNOWN as the fallback.
 * Builder.build(DataReader) has the reader resolve the field name against KEY_STORE, and fromIndex
 * then picks the constant by ordinal, so the stored numbers must follow declaration order.
 * build(String) goes through fromName instead.
 */
package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * A time interval
 */
public enum Interval {
  /**
   * 1 second
   */
  ONE_SECOND,
  /**
   * 3 seconds
   */
  THREE_SECONDS,
  /**
   * Catch-all value returned for names or indices that are not recognized.
   */
  $UNKNOWN;

  @NonNull
  public static Interval fromName(@NonNull String name) {
    try{
      // Matches the exact, case-sensitive constant name, so "one_second" falls back to $UNKNOWN.
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static Interval fromIndex(int index) {
    try {
      // Index 1 gives THREE_SECONDS; a negative index or one past the end throws and is caught.
      return values()[index];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }

  public static class Builder implements EnumBuilder{
    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

    static {
      KEY_STORE.put("ONE_SECOND", 0);
      KEY_STORE.put("THREE_SECONDS", 1);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException{
      return Interval.fromIndex(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return Interval.fromName(name);
    }

    public static final Builder INSTANCE = new Builder();

    private Builder() {
    }
  }
}

/*
 * Models an app's foreground or background state and decodes it from wire data, falling back to
 * $UNKNOWN. Both Builder.build methods lead to fromOrdinal or fromString.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum NativeApplicationState {
  APPLICATION_FOREGROUND_ACTIVE,
  APPLICATION_FOREGROUND_INACTIVE,
  APPLICATION_BACKGROUND,
  $UNKNOWN;

  public static class Builder implements EnumBuilder {
    public final static Builder INSTANCE = new Builder();
    private static final JsonKeyStore KEY_STORE;
    static {
      KEY_STORE = HashStringKeyStore.create();
      // These numbers are the constants' ordinals, so they must match the declaration order above;
      // any other value decodes to the wrong state.
      KEY_STORE.put("APPLICATION_FOREGROUND_ACTIVE", 0);
      KEY_STORE.put("APPLICATION_FOREGROUND_INACTIVE", 1);
      KEY_STORE.put("APPLICATION_BACKGROUND", 2);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException {
      return fromOrdinal(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String enumValue) {
      return fromString(enumValue);
    }

    private Builder() {
    }
  }

  @NonNull
  public static NativeApplicationState fromString(@NonNull String enumValue) {
    try {
      // An unmatched name becomes $UNKNOWN; a null name is not caught, since valueOf throws
      // NullPointerException for it.
      return valueOf(enumValue);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static NativeApplicationState fromOrdinal(int ordinal) {
    try {
      // Index 3 returns $UNKNOWN directly, while 4 or -1 throw and are caught.
      return NativeApplicationState.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * $UNKNOWN is the fallback for unrecognized input and is never registered in the key store.
 */
public enum BufferingType {
  INIT,
  SEEK,
  LATENCY,
  BANDWIDTH,
  $UNKNOWN;

  /**
   * Names must match a constant exactly. Anything else, differing case included, gives $UNKNOWN.
   */
  @NonNull
  public static BufferingType fromString(@NonNull String name) {
    BufferingType result;
    try {
      result = valueOf(name);
    } catch (IllegalArgumentException ignored) {
      result = $UNKNOWN;
    }
    return result;
  }

  @NonNull
  public static BufferingType fromOrdinal(int ordinal) {
    BufferingType result;
    // Out-of-range indices, negatives included, are caught and become $UNKNOWN.
    try {
      result = values()[ordinal];
    } catch (Exception ignored) {
      result = $UNKNOWN;
    }
    return result;
  }

  public static class Builder implements EnumBuilder {
    public static final Builder INSTANCE = new Builder();

    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
      // The numbers must track declaration order, since the reader's int is used directly as an
      // ordinal.
      keyStore.put("INIT", 0);
      keyStore.put("SEEK", 1);
      keyStore.put("LATENCY", 2);
      keyStore.put("BANDWIDTH", 3);
    }

    private Builder() {
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader)
            throws DataReaderException {
      int ordinal = reader.readFieldIndex(keyStore);
      return BufferingType.fromOrdinal(ordinal);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return BufferingType.fromString(name);
    }
  }
}

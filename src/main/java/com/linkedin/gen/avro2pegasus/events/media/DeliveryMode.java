package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * Only two real modes exist, so $UNKNOWN has ordinal 2 and covers every unmatched value.
 */
public enum DeliveryMode {
  STREAMING,
  PROGRESSIVE,
  $UNKNOWN;

  /**
   * An unmatched name yields $UNKNOWN rather than an exception.
   */
  @NonNull
  public static DeliveryMode fromString(@NonNull String name) {
    DeliveryMode result;
    try {
      result = valueOf(name);
    } catch (IllegalArgumentException ignored) {
      result = $UNKNOWN;
    }
    return result;
  }

  @NonNull
  public static DeliveryMode fromOrdinal(int ordinal) {
    DeliveryMode result;
    // Ordinal 2 gives $UNKNOWN as a real constant. Anything outside 0 to 2 is caught and gives it
    // too.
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
      // The indices must equal the ordinals of STREAMING and PROGRESSIVE.
      keyStore.put("STREAMING", 0);
      keyStore.put("PROGRESSIVE", 1);
    }

    private Builder() {
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader)
            throws DataReaderException {
      int ordinal = reader.readFieldIndex(keyStore);
      return DeliveryMode.fromOrdinal(ordinal);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return DeliveryMode.fromString(name);
    }
  }
}

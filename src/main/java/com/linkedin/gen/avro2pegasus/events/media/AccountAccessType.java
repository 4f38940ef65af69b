package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * $UNKNOWN is the fallback for any name or index that matches no other constant. It has no key in
 * the store below.
 */
public enum AccountAccessType {
  FREE,
  PAID,
  ENTERPRISE,
  GUEST,
  $UNKNOWN;

  /**
   * Matching is exact and case-sensitive, so any other name yields $UNKNOWN. A null name throws
   * NullPointerException, which this catch does not take.
   */
  @NonNull
  public static AccountAccessType fromString(@NonNull String name) {
    AccountAccessType result;
    try {
      result = valueOf(name);
    } catch (IllegalArgumentException ignored) {
      result = $UNKNOWN;
    }
    return result;
  }

  @NonNull
  public static AccountAccessType fromOrdinal(int ordinal) {
    AccountAccessType result;
    try {
      // A negative or too-large ordinal lands in the catch and yields $UNKNOWN.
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
      // Each index must equal that constant's ordinal, because the reader's result goes straight
      // to fromOrdinal.
      keyStore.put("FREE", 0);
      keyStore.put("PAID", 1);
      keyStore.put("ENTERPRISE", 2);
      keyStore.put("GUEST", 3);
    }

    private Builder() {
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader)
            throws DataReaderException {
      int ordinal = reader.readFieldIndex(keyStore);
      return AccountAccessType.fromOrdinal(ordinal);
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      return AccountAccessType.fromString(name);
    }
  }
}

package com.linkedin.avro2pegasus.common.messages.flock;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum PhoneNumberType {

  FIXED_LINE,

  MOBILE,

  INVALID,

  $UNKNOWN;

  public static class Builder implements EnumBuilder {

    public static final Builder INSTANCE = new Builder();

    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
    static {
      // These indices must match declaration order: fromOrdinal(1) returns MOBILE only while
      // MOBILE is the second constant.
      KEY_STORE.put("FIXED_LINE", 0);
      KEY_STORE.put("MOBILE", 1);
      KEY_STORE.put("INVALID", 2);
    }

    private Builder() {
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader)
        throws DataReaderException {
      return fromOrdinal(reader.readFieldIndex(KEY_STORE));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String symbol) {
      return fromString(symbol);
    }
  }

  @NonNull
  public static PhoneNumberType fromString(@NonNull String name) {
    try {
      return PhoneNumberType.valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static PhoneNumberType fromOrdinal(int ordinal) {
    try {
      // A negative or too-large ordinal throws ArrayIndexOutOfBoundsException, which is caught
      // here to yield $UNKNOWN instead of propagating.
      return PhoneNumberType.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

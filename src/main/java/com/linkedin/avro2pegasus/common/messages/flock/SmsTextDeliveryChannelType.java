/*
 * Maps the symbol of an SMS text delivery channel, given as a name or as a field index from a
 * DataReader, to an enum constant. Anything outside the two declared channels falls back to
 * $UNKNOWN. The nested Builder wraps both lookups for the EnumBuilder interface.
 */
package com.linkedin.avro2pegasus.common.messages.flock;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum SmsTextDeliveryChannelType {

  SMS,

  VIBER,

  $UNKNOWN;

  public static class Builder implements EnumBuilder {

    public static final Builder INSTANCE = new Builder();

    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
    static {
      // Indexes 0 and 1 match the declaration order of SMS and VIBER, which fromOrdinal relies on
      // when indexing values().
      KEY_STORE.put("SMS", 0);
      KEY_STORE.put("VIBER", 1);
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
  public static SmsTextDeliveryChannelType fromString(@NonNull String name) {
    try {
      // An unmatched name such as "EMAIL" makes valueOf throw IllegalArgumentException and returns
      // $UNKNOWN; a null name throws NullPointerException, which is not caught.
      return SmsTextDeliveryChannelType.valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static SmsTextDeliveryChannelType fromOrdinal(int ordinal) {
    try {
      // Index 2 is $UNKNOWN itself; indexes such as -1 or 3 throw and are caught below.
      return SmsTextDeliveryChannelType.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

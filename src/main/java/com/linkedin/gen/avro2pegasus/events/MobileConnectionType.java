/*
 * Models a device's network connection kind and decodes it from wire data, with $UNKNOWN as the
 * fallback for anything unrecognized. The nested Builder decodes either a field index looked up in
 * its name table or a raw string, and both paths lead to fromOrdinal or fromString.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum MobileConnectionType {
  NO_DATA,
  WIFI,
  FOUR_G,
  THREE_G,
  GPRS,
  TWO_G,
  $UNKNOWN;

  public static class Builder implements EnumBuilder {
    public static final Builder INSTANCE = new Builder();
    private static final JsonKeyStore KEY_STORE;
    static {
      // Each name maps to its constant's ordinal, so these numbers must match the declaration
      // order above; reordering the constants would decode to the wrong value.
      KEY_STORE = HashStringKeyStore.create();
      KEY_STORE.put("NO_DATA", 0);
      KEY_STORE.put("WIFI", 1);
      KEY_STORE.put("FOUR_G", 2);
      KEY_STORE.put("THREE_G", 3);
      KEY_STORE.put("GPRS", 4);
      KEY_STORE.put("TWO_G", 5);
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
  public static MobileConnectionType fromString(@NonNull String enumValue) {
    try {
      // A name with no matching constant becomes $UNKNOWN; a null name is not caught, because
      // valueOf throws NullPointerException for it.
      return valueOf(enumValue);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static MobileConnectionType fromOrdinal(int ordinal) {
    try {
      // Index 6 returns $UNKNOWN directly, and indexes 7 or -1 throw and are caught.
      return MobileConnectionType.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

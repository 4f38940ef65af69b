/*
 * Maps the symbol of a carrier lookup provider, given as a name or as a field index from a
 * DataReader, to an enum constant. Input that matches none of the four providers becomes $UNKNOWN.
 * The nested Builder exposes both lookups through EnumBuilder by forwarding to fromString and
 * fromOrdinal.
 */
package com.linkedin.avro2pegasus.common.messages.flock;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum CarrierLookupProvider {

  GOOGLE_PHONELIB,

  NEUSTAR,

  INFOBIP,

  SYNIVERSE,

  $UNKNOWN;

  public static class Builder implements EnumBuilder {

    public static final Builder INSTANCE = new Builder();

    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
    static {
      // Indexes 0 to 3 follow the declaration order of the constants, so the index read by build
      // indexes values() directly.
      KEY_STORE.put("GOOGLE_PHONELIB", 0);
      KEY_STORE.put("NEUSTAR", 1);
      KEY_STORE.put("INFOBIP", 2);
      KEY_STORE.put("SYNIVERSE", 3);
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
  public static CarrierLookupProvider fromString(@NonNull String name) {
    try {
      // An unrecognised name makes valueOf throw IllegalArgumentException and returns $UNKNOWN; a
      // null name throws NullPointerException, which is not caught.
      return CarrierLookupProvider.valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static CarrierLookupProvider fromOrdinal(int ordinal) {
    try {
      // Index 4 is $UNKNOWN itself, and anything outside 0 to 4, such as -1 or 9, throws and is
      // caught below.
      return CarrierLookupProvider.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

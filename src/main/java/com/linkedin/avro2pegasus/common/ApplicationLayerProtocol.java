/*
 * Maps a protocol symbol to an enum constant, given either as a name string or as a field index
 * read from a DataReader. Anything that matches no declared protocol falls back to $UNKNOWN. The
 * nested Builder exposes both lookups through the EnumBuilder interface.
 */
package com.linkedin.avro2pegasus.common;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ApplicationLayerProtocol {

  HTTP,

  HTTPS,

  $UNKNOWN;

  public static class Builder implements EnumBuilder {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final Builder INSTANCE = new Builder();

    private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();
    static {
      // Indexes 0 and 1 match the declaration order of HTTP and HTTPS, so fromOrdinal turns a read
      // index straight back into its constant.
      KEY_STORE.put("HTTP", 0);
      KEY_STORE.put("HTTPS", 1);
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
  public static ApplicationLayerProtocol fromString(@NonNull String name) {
    try {
      // A name like "FTP" makes valueOf throw IllegalArgumentException, which yields $UNKNOWN; a
      // null name throws NullPointerException, which is not caught.
      return ApplicationLayerProtocol.valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static ApplicationLayerProtocol fromOrdinal(int ordinal) {
    try {
      // Index 2 returns $UNKNOWN itself; an index such as -1 or 5 throws and is caught below.
      return ApplicationLayerProtocol.values()[ordinal];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }
}

/*
 * Lists the outcomes of an SSO login, plus a $UNKNOWN fallback. Lookups by ordinal or by name
 * return $UNKNOWN instead of throwing.
 */
package com.linkedin.gen.avro2pegasus.events.login;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum SSOLoginResult {

  SUCCESS,
  FAIL,
  $UNKNOWN;

  @NonNull
  public static SSOLoginResult fromOrdinal(int i) {
    try {
      // Ordinals 0, 1 and 2 map directly, so 2 yields $UNKNOWN itself. An index such as 5 or -1
      // throws inside values()[i] and is caught, giving $UNKNOWN.
      return values()[i];
    } catch (Exception exception) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static SSOLoginResult fromName(@NonNull String name) {
    try {
      // valueOf needs an exact, case-sensitive match, so "success" returns $UNKNOWN.
      return valueOf(name);
    } catch (java.lang.IllegalArgumentException exception) {
      return $UNKNOWN;
    }
  }

  public static class Builder
    implements EnumBuilder
  {

    public final static com.linkedin.gen.avro2pegasus.events.login.SSOLoginResult.Builder INSTANCE = new com.linkedin.gen.avro2pegasus.events.login.SSOLoginResult.Builder();
    private final static JsonKeyStore keyStore;

    private Builder() {
    }

    @Override
    @NonNull
    public final Enum build(@NonNull DataReader reader)
      throws DataReaderException
    {
      // The index found in the key store is used as the ordinal, so each stored index must equal
      // its constant's ordinal.
      return SSOLoginResult.fromOrdinal(reader.readFieldIndex(keyStore));
    }

    @Override
    @NonNull
    public final Enum build(@NonNull String name) {
      return SSOLoginResult.fromName(name);
    }

    static {
      keyStore = HashStringKeyStore.create();
      // Only the two real outcomes are registered. Example: "FAIL" is read as index 1, which
      // fromOrdinal turns into FAIL.
      keyStore.put("SUCCESS", 0);
      keyStore.put("FAIL", 1);
    }

  }

}

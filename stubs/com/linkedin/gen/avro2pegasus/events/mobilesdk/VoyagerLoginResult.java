/* Stand-in for a generated enum of the LinkedIn tracking schema (com.linkedin.gen.avro2pegasus,
 * not served by any registry): the result of a third-party SDK login, in the shape of its sibling
 * login.SSOLoginResult. $UNKNOWN stands for any symbol not listed. */
package com.linkedin.gen.avro2pegasus.events.mobilesdk;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum VoyagerLoginResult {
  SUCCESS,
  FAIL,
  $UNKNOWN;

  @NonNull
  public static VoyagerLoginResult fromOrdinal(int i) {
    return i >= 0 && i < values().length ? values()[i] : $UNKNOWN;
  }

  @NonNull
  public static VoyagerLoginResult fromName(@NonNull String name) {
    try {
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  public static class Builder implements EnumBuilder<VoyagerLoginResult> {
    public static final Builder INSTANCE = new Builder();
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
      keyStore.put("SUCCESS", 0);
      keyStore.put("FAIL", 1);
    }

    private Builder() {
    }

    @Override
    @NonNull
    public final VoyagerLoginResult build(@NonNull DataReader reader) throws DataReaderException {
      return fromOrdinal(reader.readFieldIndex(keyStore));
    }

    @Override
    @NonNull
    public final VoyagerLoginResult build(@NonNull String name) {
      return fromName(name);
    }
  }
}

/*
 * Names the ways a login can happen, with $UNKNOWN as the fallback for any name or index that
 * matches no other constant. Builder resolves a constant either from a DataReader, through a
 * name-to-index store, or from a plain name.
 */
package com.linkedin.gen.avro2pegasus.events;

public enum LoginMethod {

  ENTERED_CREDENTIALS,

  ONE_TIME_PASSWORD_LINK,

  GOOGLE_ID_TOKEN,

  SMARTLOCK_CREDENTIALS,

  KEYCHAIN_CREDENTIALS,

  $UNKNOWN;

  @android.support.annotation.NonNull
  public static LoginMethod fromName(@android.support.annotation.NonNull String name) {
    LoginMethod e;
    try {
      // valueOf is case-sensitive, so any spelling other than an exact constant name gives
      // $UNKNOWN.
      e = LoginMethod.valueOf(name);
    } catch (IllegalArgumentException exception) {
      e = LoginMethod.$UNKNOWN;
    }
    return e;
  }

  @android.support.annotation.NonNull
  public static LoginMethod fromOrdinal(int index) {
    LoginMethod e;
    try {
      // An index below 0 or above 5 throws and is caught; index 5 is $UNKNOWN itself.
      e = LoginMethod.values()[index];
    } catch (Exception exception) {
      e = LoginMethod.$UNKNOWN;
    }
    return e;
  }

  public static class Builder implements com.linkedin.data.lite.EnumBuilder {

    public final static Builder INSTANCE = new Builder();

    private final static com.linkedin.data.lite.JsonKeyStore keyStore;

    static {
      keyStore = com.linkedin.data.lite.HashStringKeyStore.create();
      // Each index must equal the constant's ordinal, because build passes it to fromOrdinal.
      keyStore.put("ENTERED_CREDENTIALS", 0);
      keyStore.put("ONE_TIME_PASSWORD_LINK", 1);
      keyStore.put("GOOGLE_ID_TOKEN", 2);
      keyStore.put("SMARTLOCK_CREDENTIALS", 3);
      keyStore.put("KEYCHAIN_CREDENTIALS", 4);
    }

    private Builder() { }

    @android.support.annotation.NonNull
    @Override
    public final Enum build(@android.support.annotation.NonNull com.linkedin.data.lite.DataReader reader) throws com.linkedin.data.lite.DataReaderException {
      return LoginMethod.fromOrdinal(reader.readFieldIndex(com.linkedin.gen.avro2pegasus.events.LoginMethod.Builder.keyStore));
    }

    @android.support.annotation.NonNull
    @Override
    public final Enum build(@android.support.annotation.NonNull String name) {
      return LoginMethod.fromName(name);
    }
  }
}

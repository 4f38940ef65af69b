/*
 * Defines four action kinds plus $UNKNOWN, which both lookups return instead of throwing. The
 * nested Builder maps the four names to their ordinals in a key store. Reading input therefore
 * resolves a name to an index, and then to a constant through fromIndex.
 */
package com.linkedin.gen.avro2pegasus.events.messages;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum actionType {
  TAP,
  CLICK,
  VIEW,
  DISMISS,
  $UNKNOWN;

  @NonNull
  public static actionType fromName(@NonNull String name) {
    try {
      // A null name makes valueOf throw NullPointerException, which this catch does not handle.
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return $UNKNOWN;
    }
  }

  @NonNull
  public static actionType fromIndex(int index) {
    try {
      // Example: index 2 gives VIEW. Index -1 or 5 throws ArrayIndexOutOfBoundsException and
      // yields $UNKNOWN, while index 4 returns $UNKNOWN directly because that is its ordinal.
      return values()[index];
    } catch (Exception e) {
      return $UNKNOWN;
    }
  }

  public static class Builder implements EnumBuilder {
    public static final Builder INSTANCE = new Builder();
    private static final JsonKeyStore keyStore = HashStringKeyStore.create();

    static {
      // $UNKNOWN is never put in the store. Each stored index equals the constant's ordinal, which
      // is what fromIndex relies on.
      keyStore.put(TAP.name(), 0);
      keyStore.put(CLICK.name(), 1);
      keyStore.put(VIEW.name(), 2);
      keyStore.put(DISMISS.name(), 3);
    }

    private Builder() {
    }

    @NonNull
    @Override
    public final Enum build(@NonNull DataReader reader) throws DataReaderException {
      return actionType.fromIndex(reader.readFieldIndex(keyStore));
    }

    @NonNull
    @Override
    public final Enum build(@NonNull String name) {
      // Delegates to fromName, so unmatched names become $UNKNOWN.
      return actionType.fromName(name);
    }
  }
}

/*
 * Names why a player position changed, with $UNKNOWN as the fallback for any name or index that
 * matches no constant. Builder produces a value either from a DataReader, whose key store maps the
 * two known names to indices 0 and 1, or from a plain string.
 */
package com.linkedin.gen.avro2pegasus.events.player;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum PlayerPositionChangedReason {
    USER_TRIGGERED,
    ENTERED_VIEWPORT,
    $UNKNOWN;

    @NonNull
    public static PlayerPositionChangedReason fromString(@NonNull String s) {
        try {
            return valueOf(s);
        } catch (IllegalArgumentException exc) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static PlayerPositionChangedReason fromIndex(int index) {
        try {
            // Example: index 1 gives ENTERED_VIEWPORT and index 2 gives $UNKNOWN directly. An
            // index of 5 or -1 throws ArrayIndexOutOfBoundsException, which is caught and also
            // yields $UNKNOWN.
            return values()[index];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }

    public static class Builder implements EnumBuilder {
        public static final Builder INSTANCE = new Builder();
        private static final JsonKeyStore KEY_STORE;

        static {
            KEY_STORE = HashStringKeyStore.create();
            KEY_STORE.put("USER_TRIGGERED", 0);
            KEY_STORE.put("ENTERED_VIEWPORT", 1);
        }

        @Override
        @NonNull
        public final Enum build(@NonNull DataReader dataReader)
                throws DataReaderException {
            return PlayerPositionChangedReason.fromIndex(dataReader.readFieldIndex(KEY_STORE));
        }

        @Override
        @NonNull
        public final Enum build(@NonNull String value) {
            return PlayerPositionChangedReason.fromString(value);
        }

        private Builder() {
        }
    }
}

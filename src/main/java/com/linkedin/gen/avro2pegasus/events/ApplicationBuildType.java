/*
 * Turns a build-type name or a reader-supplied index into a constant, with $UNKNOWN as the
 * fallback for anything unmatched. Builder is a single shared EnumBuilder: its string path calls
 * fromString, and its reader path looks the key up in keyStore and passes the index to fromIndex.
 * UNKNOWN is an ordinary decodable value and is separate from the $UNKNOWN fallback.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ApplicationBuildType {
    PRODUCTION,
    INTERNAL,
    DEVELOPMENT,
    UNKNOWN,
    $UNKNOWN;

    public static class Builder implements EnumBuilder {
        public static final Builder INSTANCE = new Builder();
        private static final JsonKeyStore keyStore = HashStringKeyStore.create();

        @Override
        @NonNull
        public final Enum build(@NonNull String str) {
            return fromString(str);
        }

        private Builder() {
        }

        static {
            keyStore.put("PRODUCTION", 0);
            keyStore.put("INTERNAL", 1);
            keyStore.put("DEVELOPMENT", 2);
            // "UNKNOWN" decodes through index 3 to the UNKNOWN constant; only input that matches
            // no key or position ends at $UNKNOWN, position 4.
            keyStore.put("UNKNOWN", 3);
        }

        @Override
        @NonNull
        public final Enum build(@NonNull DataReader dataReader) throws DataReaderException {
            return ApplicationBuildType.fromIndex(dataReader.readFieldIndex(keyStore));
        }
    }

    @NonNull
    public static ApplicationBuildType fromString(@NonNull String str) {
        try {
            // Matching is exact and case-sensitive, so "production" gives $UNKNOWN.
            return valueOf(str);
        } catch (IllegalArgumentException e) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static ApplicationBuildType fromIndex(int i) {
        try {
            // Out-of-range indices such as -1 or 5 throw and are caught, giving $UNKNOWN.
            return values()[i];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }
}

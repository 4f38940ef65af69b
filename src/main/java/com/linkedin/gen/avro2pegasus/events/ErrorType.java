/*
 * Turns an error-kind name (CRASH or LOGGED_ERROR) or a reader-supplied index into a constant,
 * with $UNKNOWN as the fallback. Builder is a single shared EnumBuilder: its string path calls
 * fromString, and its reader path looks the key up in keyStore and passes the index to fromIndex.
 * Neither path throws for an unrecognised value.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ErrorType {
    CRASH,
    LOGGED_ERROR,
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
            // Each index must equal the constant's position in values(); $UNKNOWN, at position 2,
            // has no key.
            keyStore.put("CRASH", 0);
            keyStore.put("LOGGED_ERROR", 1);
        }

        @Override
        @NonNull
        public final Enum build(@NonNull DataReader dataReader) throws DataReaderException {
            return ErrorType.fromIndex(dataReader.readFieldIndex(keyStore));
        }
    }

    @NonNull
    public static ErrorType fromString(@NonNull String str) {
        try {
            // Matching is exact and case-sensitive, so "crash" gives $UNKNOWN.
            return valueOf(str);
        } catch (IllegalArgumentException e) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static ErrorType fromIndex(int i) {
        try {
            // Indices such as -1 or 3 throw and are caught, giving $UNKNOWN.
            return values()[i];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }
}

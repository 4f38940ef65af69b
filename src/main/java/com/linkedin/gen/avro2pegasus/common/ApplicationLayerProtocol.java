/*
 * Turns a protocol name or a reader-supplied index into HTTP, HTTPS or the $UNKNOWN fallback.
 * Builder is a single shared EnumBuilder: its string path calls fromString, and its reader path
 * looks the key up in keyStore and passes the index to fromIndex. Neither path throws for an
 * unrecognised value.
 */
package com.linkedin.gen.avro2pegasus.common;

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
            // Each index must equal the constant's position in values(), because fromIndex uses it
            // as an array position; $UNKNOWN (position 2) has no key here.
            keyStore.put("HTTP", 0);
            keyStore.put("HTTPS", 1);
        }

        @Override
        @NonNull
        public final Enum build(@NonNull DataReader dataReader) throws DataReaderException {
            return ApplicationLayerProtocol.fromIndex(dataReader.readFieldIndex(keyStore));
        }
    }

    @NonNull
    public static ApplicationLayerProtocol fromString(@NonNull String str) {
        try {
            // valueOf matches exact, case-sensitive constant names, so "https" gives $UNKNOWN.
            return valueOf(str);
        } catch (IllegalArgumentException e) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static ApplicationLayerProtocol fromIndex(int i) {
        try {
            // An index such as -1 or 3 throws and is caught, giving $UNKNOWN.
            return values()[i];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }
}

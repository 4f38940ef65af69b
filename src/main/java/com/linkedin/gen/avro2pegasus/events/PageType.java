/*
 * Lists page kinds with a $UNKNOWN fallback, converting names and ordinals to constants so that
 * unrecognised input gives $UNKNOWN rather than an exception. The nested Builder reads text from a
 * DataReader, looks its index up in a key store and maps it through fromOrdinal, or maps a plain
 * string through fromName.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum PageType {

    full,
    ajax,
    iframe,
    redirect,
    api,
    form,
    router,
    error,
    /**
     * Sentinel value returned for an unknown name or ordinal
     */
    $UNKNOWN
    ;

    @NonNull
    public static PageType fromName(@NonNull String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static PageType fromOrdinal(int id) {
        try {
            return values()[id];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }

    public static class Builder implements EnumBuilder {

        public final static Builder INSTANCE = new Builder();
        private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

        /**
         * Private, so INSTANCE is the only Builder.
         */
        private Builder() {

        }

        static {
            // Indices follow declaration order, 0 for full through 7 for error, because build(DataReader) passes
            // them to fromOrdinal.
            KEY_STORE.put("full", 0);
            KEY_STORE.put("ajax", 1);
            KEY_STORE.put("iframe", 2);
            KEY_STORE.put("redirect", 3);
            KEY_STORE.put("api", 4);
            KEY_STORE.put("form", 5);
            KEY_STORE.put("router", 6);
            KEY_STORE.put("error", 7);
        }

        @Override
        public final @NonNull Enum build(@NonNull DataReader dataReader) throws DataReaderException {
            return fromOrdinal(dataReader.readFieldIndex(KEY_STORE));
        }

        @Override
        public final @NonNull Enum build(@NonNull String s) {
            return fromName(s);
        }
    }
}

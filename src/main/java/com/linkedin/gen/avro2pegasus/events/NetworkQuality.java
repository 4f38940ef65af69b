/*
 * Lists network quality levels with a $UNKNOWN fallback, converting names and ordinals to
 * constants so that unrecognised input yields $UNKNOWN instead of an exception. The nested Builder
 * reads a value from a DataReader by looking its text up in a key store and turning the index into
 * a constant.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum NetworkQuality {

    POOR,
    AVERAGE,
    GOOD,
    EXCELLENT,
    UNKNOWN,
    /**
     * Sentinel value returned for an unknown name or ordinal
     */
    $UNKNOWN
    ;

    @NonNull
    public static NetworkQuality fromName(@NonNull String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return $UNKNOWN;
        }
    }

    @NonNull
    public static NetworkQuality fromOrdinal(int id) {
        try {
            return values()[id];
        } catch (Exception e) {
            return $UNKNOWN;
        }
    }

    public static class Builder implements EnumBuilder {

        public final static Builder INSTANCE = new Builder();
        private static final JsonKeyStore KEY_STORE = HashStringKeyStore.create();

        private Builder() {

        }

        static {
            // Indices must equal declaration order, because build(DataReader) maps the index through
            // fromOrdinal; reordering the constants changes every mapping.
            KEY_STORE.put("POOR", 0);
            KEY_STORE.put("AVERAGE", 1);
            KEY_STORE.put("GOOD", 2);
            KEY_STORE.put("EXCELLENT", 3);
            // "UNKNOWN" maps to index 4, the ordinary UNKNOWN constant, not the $UNKNOWN sentinel,
            // which has no key here.
            KEY_STORE.put("UNKNOWN", 4);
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

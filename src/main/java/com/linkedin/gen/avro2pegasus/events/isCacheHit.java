/*
 * Lists cache-lookup outcomes HIT, MISS and UNKNOWN, plus $UNKNOWN as the fallback for symbols
 * outside that set. Both lookups return $UNKNOWN instead of throwing. The Builder maps a parsed
 * symbol to an index through its key store and then to a constant by position.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum isCacheHit {

    HIT,

    MISS,

    UNKNOWN,

    /**
     * Kept last, so that indexes 0 to 2 in the key store line up with the ordinals of HIT, MISS
     * and UNKNOWN.
     */
    $UNKNOWN;

    /**
     * Example: 2 gives UNKNOWN and 3 gives $UNKNOWN from the array; 4 or -1 trips the catch and
     * also gives $UNKNOWN.
     */
    @NonNull
    public static isCacheHit fromOrdinal(int ordinal) {
        try {
            return com.linkedin.gen.avro2pegasus.events.isCacheHit.values()[ordinal];
        } catch (Exception e) {
            return com.linkedin.gen.avro2pegasus.events.isCacheHit.$UNKNOWN;
        }
    }

    /**
     * The string "UNKNOWN" maps to the ordinary UNKNOWN constant, not the fallback, while a case
     * mismatch such as "hit" gives $UNKNOWN.
     */
    @NonNull
    public static isCacheHit fromString(@NonNull String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return com.linkedin.gen.avro2pegasus.events.isCacheHit.$UNKNOWN;
        }
    }

    public static class Builder
        implements EnumBuilder
    {

        public final static Builder INSTANCE = new Builder();
        private final static JsonKeyStore keyStore = HashStringKeyStore.create();

        static {
            keyStore.put("HIT", 0);
            keyStore.put("MISS", 1);
            keyStore.put("UNKNOWN", 2);
        }

        private Builder() {
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
            throws DataReaderException
        {
            return isCacheHit.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name) {
            return isCacheHit.fromString(name);
        }

    }

}

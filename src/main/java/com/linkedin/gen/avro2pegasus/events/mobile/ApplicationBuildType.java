/*
 * Resolves build-type names and numeric field indexes into enum constants, and anything it cannot
 * match becomes the $UNKNOWN fallback. The nested Builder reads a field index from a DataReader
 * through a name-to-index key store and passes it to fromOrdinal, or resolves a bare string with
 * fromName.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ApplicationBuildType
{
    PRODUCTION,

    INTERNAL,

    DEVELOPMENT,

    /**
     * UNKNOWN is an ordinary constant with key index 3 and is separate from the $UNKNOWN fallback.
     */
    UNKNOWN,

    /**
     * Fallback for names or ordinals this enum does not know.
     */
    $UNKNOWN;

    @NonNull
    public static ApplicationBuildType fromName(@NonNull String name)
    {
        ApplicationBuildType value;
        try
        {
            // The match is exact and case-sensitive, so "UNKNOWN" returns UNKNOWN and "production"
            // returns $UNKNOWN. A null name throws NullPointerException, which this catch does not
            // take.
            value = ApplicationBuildType.valueOf(name);
        }
        catch (IllegalArgumentException ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    @NonNull
    public static ApplicationBuildType fromOrdinal(int ordinal)
    {
        ApplicationBuildType value;
        try
        {
            // Ordinal 4 is the slot of $UNKNOWN, and ordinals such as 5 or -1 throw and also yield
            // $UNKNOWN.
            value = ApplicationBuildType.values()[ordinal];
        }
        catch (Exception ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    public static class Builder
            implements EnumBuilder
    {

        public final static Builder INSTANCE = new Builder();

        private final static JsonKeyStore keyStore;

        static
        {
            // Indexes must match declaration positions, because build feeds them directly to
            // fromOrdinal.
            keyStore = HashStringKeyStore.create();
            keyStore.put("PRODUCTION", 0);
            keyStore.put("INTERNAL", 1);
            keyStore.put("DEVELOPMENT", 2);
            keyStore.put("UNKNOWN", 3);
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
                throws DataReaderException
        {
            return ApplicationBuildType.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name)
        {
            return ApplicationBuildType.fromName(name);
        }

        private Builder() { }
    }

}

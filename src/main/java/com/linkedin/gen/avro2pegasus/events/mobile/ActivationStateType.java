/*
 * Resolves activation-state names and numeric field indexes into enum constants, returning
 * $UNKNOWN for anything it cannot match. The nested Builder serves two input paths: for a
 * DataReader it reads a field index through a name-to-index key store and passes it to
 * fromOrdinal, and for a bare string it calls fromName.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ActivationStateType
{
    DOWNLOAD,

    PRE_ACTIVATION_APP_LAUNCH,

    FIRST_TIME_ACTIVATION,

    /**
     * Fallback for names or ordinals this enum does not know.
     */
    $UNKNOWN;

    @NonNull
    public static ActivationStateType fromName(@NonNull String name)
    {
        ActivationStateType value;
        try
        {
            // valueOf needs an exact, case-sensitive match, so "download" yields $UNKNOWN, while a
            // null name throws NullPointerException, which this catch does not handle.
            value = ActivationStateType.valueOf(name);
        }
        catch (IllegalArgumentException ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    @NonNull
    public static ActivationStateType fromOrdinal(int ordinal)
    {
        ActivationStateType value;
        try
        {
            // An ordinal of -1 or 4 throws and falls back to $UNKNOWN; ordinal 3 is the slot of
            // $UNKNOWN itself, so it returns that constant directly.
            value = ActivationStateType.values()[ordinal];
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
            // Each index must equal the constant's declaration position because build hands it
            // straight to fromOrdinal; $UNKNOWN has no key.
            keyStore = HashStringKeyStore.create();
            keyStore.put("DOWNLOAD", 0);
            keyStore.put("PRE_ACTIVATION_APP_LAUNCH", 1);
            keyStore.put("FIRST_TIME_ACTIVATION", 2);
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
                throws DataReaderException
        {
            return ActivationStateType.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name)
        {
            return ActivationStateType.fromName(name);
        }

        private Builder() { }
    }

}

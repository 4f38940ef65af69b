/*
 * Maps application lifecycle change names and numeric field indexes to enum constants, falling
 * back to $UNKNOWN for input it cannot match. Its Builder handles two input paths: a DataReader is
 * read as a field index through a name-to-index key store and then resolved by fromOrdinal, and a
 * bare string is resolved by fromName.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ApplicationStateChangeType
{
    APPLICATION_START,

    APPLICATION_END,

    APPLICATION_FOREGROUND,

    APPLICATION_BACKGROUND,

    /**
     * Fallback for names or ordinals this enum does not know.
     */
    $UNKNOWN;

    @NonNull
    public static ApplicationStateChangeType fromName(@NonNull String name)
    {
        ApplicationStateChangeType value;
        try
        {
            // valueOf requires the exact, case-sensitive constant name, so "application_start"
            // returns $UNKNOWN. A null name throws NullPointerException, which is not caught here.
            value = ApplicationStateChangeType.valueOf(name);
        }
        catch (IllegalArgumentException ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    @NonNull
    public static ApplicationStateChangeType fromOrdinal(int ordinal)
    {
        ApplicationStateChangeType value;
        try
        {
            // The valid range is 0 to 4, where 4 is the slot of $UNKNOWN itself. Any ordinal
            // outside that range, such as 9 or -1, throws and becomes $UNKNOWN.
            value = ApplicationStateChangeType.values()[ordinal];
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
            // The key store has four entries numbered in declaration order, because build passes
            // the index unchanged to fromOrdinal; $UNKNOWN is deliberately given no key.
            keyStore = HashStringKeyStore.create();
            keyStore.put("APPLICATION_START", 0);
            keyStore.put("APPLICATION_END", 1);
            keyStore.put("APPLICATION_FOREGROUND", 2);
            keyStore.put("APPLICATION_BACKGROUND", 3);
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
                throws DataReaderException
        {
            return ApplicationStateChangeType.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name)
        {
            return ApplicationStateChangeType.fromName(name);
        }

        private Builder() { }
    }

}

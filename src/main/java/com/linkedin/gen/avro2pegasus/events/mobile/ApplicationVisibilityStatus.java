/*
 * Converts foreground and background visibility names or numeric field indexes into enum
 * constants, using $UNKNOWN when nothing matches. The nested Builder reads an index from a
 * DataReader through a name-to-index key store and resolves it with fromOrdinal, or resolves a
 * plain string with fromName.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum ApplicationVisibilityStatus
{
    FOREGROUND,

    BACKGROUND,

    /**
     * Fallback for names or ordinals this enum does not know.
     */
    $UNKNOWN;

    @NonNull
    public static ApplicationVisibilityStatus fromName(@NonNull String name)
    {
        ApplicationVisibilityStatus value;
        try
        {
            // The lookup is exact and case-sensitive, so "Foreground" gives $UNKNOWN. A null name
            // throws NullPointerException, which this catch does not handle.
            value = ApplicationVisibilityStatus.valueOf(name);
        }
        catch (IllegalArgumentException ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    @NonNull
    public static ApplicationVisibilityStatus fromOrdinal(int ordinal)
    {
        ApplicationVisibilityStatus value;
        try
        {
            // Ordinal 2 is the slot of $UNKNOWN, and 3 or any negative value throws and also lands
            // on $UNKNOWN.
            value = ApplicationVisibilityStatus.values()[ordinal];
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
            // Index 0 and index 1 must keep matching the declaration order, since build feeds the
            // index straight into fromOrdinal.
            keyStore = HashStringKeyStore.create();
            keyStore.put("FOREGROUND", 0);
            keyStore.put("BACKGROUND", 1);
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
                throws DataReaderException
        {
            return ApplicationVisibilityStatus.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name)
        {
            return ApplicationVisibilityStatus.fromName(name);
        }

        private Builder() { }
    }

}

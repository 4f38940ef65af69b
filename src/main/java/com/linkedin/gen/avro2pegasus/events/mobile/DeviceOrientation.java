/*
 * Maps device orientation names and numeric field indexes to enum constants, substituting $UNKNOWN
 * for any input it cannot resolve. Its Builder either reads a field index from a DataReader
 * through a name-to-index key store and resolves it with fromOrdinal, or resolves a bare string
 * with fromName.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

public enum DeviceOrientation
{
    PORTRAIT,

    LANDSCAPE,

    PORTRAIT_UPSIDE_DOWN,

    LANDSCAPE_LEFT,

    LANDSCAPE_RIGHT,

    FACE_UP,

    FACE_DOWN,

    /**
     * Fallback for names or ordinals this enum does not know.
     */
    $UNKNOWN;

    @NonNull
    public static DeviceOrientation fromName(@NonNull String name)
    {
        DeviceOrientation value;
        try
        {
            // Only an exact, case-sensitive constant name matches, so "portrait" or "FACEUP"
            // returns $UNKNOWN. A null name throws NullPointerException, which is not caught here.
            value = DeviceOrientation.valueOf(name);
        }
        catch (IllegalArgumentException ignored)
        {
            value = $UNKNOWN;
        }
        return value;
    }

    @NonNull
    public static DeviceOrientation fromOrdinal(int ordinal)
    {
        DeviceOrientation value;
        try
        {
            // The seven orientations occupy ordinals 0 to 6 and $UNKNOWN occupies 7. An ordinal of
            // 8 or -1 throws, so it yields $UNKNOWN as well.
            value = DeviceOrientation.values()[ordinal];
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
            // The seven keys are numbered 0 to 6 in declaration order, which build depends on when
            // it passes the index to fromOrdinal; inserting a constant mid-list would require
            // renumbering the later keys.
            keyStore = HashStringKeyStore.create();
            keyStore.put("PORTRAIT", 0);
            keyStore.put("LANDSCAPE", 1);
            keyStore.put("PORTRAIT_UPSIDE_DOWN", 2);
            keyStore.put("LANDSCAPE_LEFT", 3);
            keyStore.put("LANDSCAPE_RIGHT", 4);
            keyStore.put("FACE_UP", 5);
            keyStore.put("FACE_DOWN", 6);
        }

        @NonNull
        @Override
        public final Enum build(@NonNull DataReader reader)
                throws DataReaderException
        {
            return DeviceOrientation.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull String name)
        {
            return DeviceOrientation.fromName(name);
        }

        private Builder() { }
    }

}

/*
 * Defines the upload network quality levels and converts ordinals or names into them, mapping
 * anything unrecognized to $UNKNOWN instead of throwing. The nested Builder resolves a field name
 * from a DataReader to an index through its key store, then to a constant through fromOrdinal.
 */
package com.linkedin.gen.avro2pegasus.events;

import android.support.annotation.NonNull;

import com.linkedin.data.lite.DataReader;
import com.linkedin.data.lite.DataReaderException;
import com.linkedin.data.lite.EnumBuilder;
import com.linkedin.data.lite.HashStringKeyStore;
import com.linkedin.data.lite.JsonKeyStore;

/**
 * 
 * Enum for network quality for make the upload
 * 
 * 
 */
public enum UploadNetworkQuality {

    POOR,
    AVERAGE,
    GOOD,
    EXCELLENT,
    UNKNOWN,
    /**
     * $UNKNOWN is the fallback for unrecognized input and, unlike UNKNOWN, has no entry in the key
     * store.
     */
    $UNKNOWN;

    @NonNull
    public static UploadNetworkQuality fromOrdinal(final int ordinal) {
        try {
            // Any index outside 0 to 5, such as -1 or 6, throws ArrayIndexOutOfBoundsException and
            // yields $UNKNOWN. Index 5 is $UNKNOWN itself.
            return (values()[ordinal]);
        } catch (Exception _x) {
            return ($UNKNOWN);
        }
    }

    @NonNull
    public static UploadNetworkQuality fromName(@NonNull final String name) {
        UploadNetworkQuality returnValue = $UNKNOWN;
        try {
            // Matching is exact and case-sensitive, so "poor" gives $UNKNOWN. The name must be
            // non-null, as marked, because only IllegalArgumentException is caught.
            returnValue = valueOf(name);
        } catch (final IllegalArgumentException _x) {
            returnValue = $UNKNOWN;
        }
        return returnValue;
    }

    public static class Builder
        implements EnumBuilder
    {

        public static final UploadNetworkQuality.Builder INSTANCE = new UploadNetworkQuality.Builder();
        private static final JsonKeyStore keyStore;

        static {
            // Indexes 0 to 4 equal the ordinals of the first five constants, so fromOrdinal
            // returns the constant whose name was read.
            keyStore = HashStringKeyStore.create();
            keyStore.put("POOR", 0);
            keyStore.put("AVERAGE", 1);
            keyStore.put("GOOD", 2);
            keyStore.put("EXCELLENT", 3);
            keyStore.put("UNKNOWN", 4);
        }

        @Override
        @NonNull
        public final Enum build(@NonNull final DataReader reader)
            throws DataReaderException
        {
            return UploadNetworkQuality.fromOrdinal(reader.readFieldIndex(keyStore));
        }

        @NonNull
        @Override
        public final Enum build(@NonNull final String name) {
            return UploadNetworkQuality.fromName(name);
        }

        private Builder() {
        }

    }

}

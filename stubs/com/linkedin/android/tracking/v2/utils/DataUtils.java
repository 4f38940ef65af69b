/* Stand-in for the missing part of the LinkedIn tracking v2 library (com.linkedin.android.tracking.v2,
 * not served by any registry): tracking ids, 16 random bytes (or the bytes of a UUID) written in
 * Base64. */
package com.linkedin.android.tracking.v2.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class DataUtils {
    private DataUtils() {
    }

    /** @return a new random tracking id */
    public static String generateTrackingId() {
        return trackingIdOf(UUID.randomUUID());
    }

    /** @return the tracking id made of the 16 bytes of the uuid */
    public static String trackingIdOf(UUID uuid) {
        ByteBuffer bytes = ByteBuffer.allocate(16);
        bytes.putLong(uuid.getMostSignificantBits());
        bytes.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(bytes.array(), Base64.NO_WRAP);
    }
}

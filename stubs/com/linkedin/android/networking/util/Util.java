/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): stream helpers and the shared buffer pool. */
package com.linkedin.android.networking.util;

import java.io.Closeable;

public final class Util {
    public static final ByteArrayPool SHARED_BYTE_ARRAY_POOL = new ByteArrayPool(64 * 1024);

    private Util() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}

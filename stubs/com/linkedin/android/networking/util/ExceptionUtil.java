/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): turns any failure into an IOException. */
package com.linkedin.android.networking.util;

import java.io.IOException;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static IOException asIOException(Throwable t) {
        return t instanceof IOException ? (IOException) t : new IOException(t);
    }
}

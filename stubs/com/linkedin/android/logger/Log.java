/* Stand-in for the LinkedIn logger library (not served by any registry): tagged logging, written
 * to android.util.Log. */
package com.linkedin.android.logger;

public final class Log {
    private Log() {
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** Logs an exception without a tag. */
    public static void error(String message, Exception e) {
        android.util.Log.e("Log", message, e);
    }

    /** Logs an error with its tag. */
    public static void error(String tag, String message, Throwable e) {
        android.util.Log.e(tag, message, e);
    }
}

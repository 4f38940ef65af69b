/* Stand-in for the LinkedIn logger library (not served by any registry): feature-tagged debug
 * logging, written to android.util.Log under the feature's name. */
package com.linkedin.android.logger;

public final class FeatureLog {
    private FeatureLog() {
    }

    /** Logs a message for a feature. */
    public static void debug(String message, String feature) {
        android.util.Log.d(feature, message);
    }

    /** Logs a message with its tag for a feature. */
    public static void debug(String tag, String message, String feature) {
        android.util.Log.d(feature, tag + ": " + message);
    }
}

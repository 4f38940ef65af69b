/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the version of the SDK. */
package com.optimizely;

public final class Build {
    private static final String SDK_VERSION = "1.4.2";

    private Build() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}

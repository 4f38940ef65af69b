/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): checks that the SDK version suits the project; with no project server reachable, only the version is checked. */
package com.optimizely.utils;

import com.optimizely.Optimizely;

public final class OptimizelySDKVerifier {
    private OptimizelySDKVerifier() {
    }

    /** @return whether the version can be used (it names a release: digits and dots) */
    public static boolean verify(String projectId, String sdkVersion, Optimizely optimizely) {
        boolean valid = sdkVersion != null && sdkVersion.matches("[0-9]+(\\.[0-9]+)*");
        if (!valid) {
            optimizely.logDebug("OptimizelySDKVerifier", "SDK version %1$s of project %2$s is not a release", sdkVersion, projectId);
        }
        return valid;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the check run before start. */
package com.optimizely.Network;

import com.optimizely.Optimizely;

public final class OptimizelyPreRunActions {
    private OptimizelyPreRunActions() {
    }

    /** @return whether the SDK may start: it needs a project */
    public static boolean shouldStart(Optimizely optimizely) {
        return optimizely.getProjectId().length() > 0;
    }
}

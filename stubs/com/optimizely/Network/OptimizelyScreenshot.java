/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): screenshots for the editor, taken only in edit mode. */
package com.optimizely.Network;

import com.optimizely.Optimizely;

public class OptimizelyScreenshot {
    final Optimizely optimizely;

    public OptimizelyScreenshot(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /** Takes a screenshot for the editor: only in edit mode. */
    public void a() {
        optimizely.logDebug("OptimizelyScreenshot", "No screenshot outside edit mode");
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the button shown over the app in edit and preview mode. */
package com.optimizely.Preview;

import com.optimizely.Optimizely;

public final class PreviewFloatingActionButton {
    private static boolean active;

    private PreviewFloatingActionButton() {
    }

    /** Shows the button on the activities from now on. */
    public static void activate(Optimizely optimizely) {
        active = true;
        optimizely.logDebug("PreviewFloatingActionButton", "Preview button active");
    }
}

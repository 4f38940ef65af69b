/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the button shown over the app in edit and preview mode. */
package com.optimizely.Preview;

import android.app.Activity;
import android.view.View;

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

    public static boolean isActive() {
        return active;
    }

    /** Hides or shows the button over the activity's views while the editor touches them. */
    public static void a(Activity activity) {
        if (!active || activity == null) {
            return;
        }
        View button = activity.findViewById(android.R.id.button1);
        if (button != null) {
            button.setVisibility(button.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}

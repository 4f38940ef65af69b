/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): view helpers. */
package com.optimizely.View;

import android.view.ViewGroup;

import com.optimizely.Optimizely;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** @return the Optimizely id of a view named by the activity */
    public static String a(String activity) {
        return "view:" + activity;
    }

    /** @return whether the view group is one the SDK adds (its own overlay) */
    public static boolean c(ViewGroup group, Optimizely optimizely) {
        Object tag = group.getTag();
        return tag instanceof String && ((String) tag).startsWith("optimizely");
    }
}

/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): a screen
 * that names its page key and its tracker. */
package com.linkedin.android.litrackinglib.pages;

import com.linkedin.android.litrackinglib.metric.Tracker;

public interface IDisplayKeyProvider {
    String getDisplayKey();

    Tracker getTracker();
}

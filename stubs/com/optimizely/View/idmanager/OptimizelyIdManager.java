/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the ids the editor gives views. */
package com.optimizely.View.idmanager;

import com.optimizely.Optimizely;

public class OptimizelyIdManager {
    final Optimizely optimizely;

    public OptimizelyIdManager(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the live variables experiments set. */
package com.optimizely.Variable;

import com.optimizely.Optimizely;

public class OptimizelyVariables {
    final Optimizely optimizely;

    public OptimizelyVariables(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

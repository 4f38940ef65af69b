/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): makes the evaluators of audience dimensions. */
package com.optimizely.Audiences;

import com.optimizely.Optimizely;

public class DimensionsEvaluatorFactory {
    final Optimizely optimizely;

    public DimensionsEvaluatorFactory(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

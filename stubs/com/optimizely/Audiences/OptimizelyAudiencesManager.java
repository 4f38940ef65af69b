/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the audiences experiments are targeted at. */
package com.optimizely.Audiences;

import com.optimizely.Optimizely;

public class OptimizelyAudiencesManager {
    final Optimizely optimizely;
    final DimensionsEvaluatorFactory evaluatorFactory;

    public OptimizelyAudiencesManager(Optimizely optimizely, DimensionsEvaluatorFactory evaluatorFactory) {
        this.optimizely = optimizely;
        this.evaluatorFactory = evaluatorFactory;
    }
}

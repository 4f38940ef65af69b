/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): what a listener learns of an experiment. */
package com.optimizely.integration;

public class OptimizelyExperimentData {
    public final String experimentId;
    public final String variationId;
    public final boolean active;
    /** "optimizelyExperimentDataStateRunning" or "optimizelyExperimentDataStateDisabled" */
    public final String state;

    public OptimizelyExperimentData(String experimentId, String variationId, boolean active, String state) {
        this.experimentId = experimentId;
        this.variationId = variationId;
        this.active = active;
        this.state = state;
    }
}

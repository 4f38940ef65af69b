/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): an experiment of the data file. */
package com.optimizely.JSON;

public class OptimizelyExperiment {
    private final String experimentId;
    private final String activeVariation;
    private final int visitedCount;
    private final boolean active;

    public OptimizelyExperiment(String experimentId, String activeVariation, int visitedCount, boolean active) {
        this.experimentId = experimentId;
        this.activeVariation = activeVariation;
        this.visitedCount = visitedCount;
        this.active = active;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getActiveVariation() {
        return activeVariation;
    }

    public int getVisitedCount() {
        return visitedCount;
    }

    public boolean isActive() {
        return active;
    }
}

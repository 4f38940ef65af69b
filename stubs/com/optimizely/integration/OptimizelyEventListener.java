/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): told of the SDK's start and events. */
package com.optimizely.integration;

public interface OptimizelyEventListener {
    void onOptimizelyStarted();

    void onOptimizelyFailedStart(String message);

    void onOptimizelyEditorEnabled();

    void onGoalTriggered(String description, java.util.List<OptimizelyExperimentData> experiments);
}

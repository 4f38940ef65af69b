/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the experiments, goals and attributes of the project. No data file is downloaded here: the download reports an error, and the stored data is empty. */
package com.optimizely.Core;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.Network.OptimizelyNetworkResult;
import com.optimizely.Optimizely;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizelyData {
    /** Status of a download that could not be made */
    public static final int DOWNLOAD_UNAVAILABLE = 0;

    public final Optimizely optimizely;
    public final OptimizelyBucketing bucketing;
    public final Map<String, OptimizelyExperiment> experiments = new HashMap<>();
    public final Map<String, String> attributes = new HashMap<>();
    public final Map<String, List<String>> eventExperimentIds = new HashMap<>();
    public final Map<String, String> customTags = new HashMap<>();
    private final List<OptimizelyGoal> goals = new ArrayList<>();
    public boolean waitingForDataFile = true;
    private String codeRevision = "";

    public OptimizelyData(Optimizely optimizely, OptimizelyBucketing bucketing) {
        this.optimizely = optimizely;
        this.bucketing = bucketing;
    }

    /**
     * Loads the stored data.
     *
     * @return whether the stored data is fresh enough to start with
     */
    public boolean loadData(boolean refresh) {
        return !experiments.isEmpty();
    }

    /** Downloads the data file; here none can be, and the handler hears of the error. */
    @SuppressWarnings("rawtypes")
    public void downloadData(OptimizelyNetworkResult resultHandler, boolean isStart) {
        if (resultHandler != null) {
            resultHandler.onError(DOWNLOAD_UNAVAILABLE);
        }
    }

    public List<OptimizelyGoal> getGoals() {
        return goals;
    }

    public String getCodeRevision() {
        return codeRevision;
    }
}

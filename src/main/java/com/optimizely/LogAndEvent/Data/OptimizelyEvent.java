package com.optimizely.LogAndEvent.Data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.Core.OptimizelyData;
import com.optimizely.Core.OptimizelySegmentsManager;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.Optimizely;
import com.optimizely.integration.IntegrationEventsDispatcher;
import com.optimizely.integration.OptimizelyExperimentData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to build events
 */
public class OptimizelyEvent {
    
    private final Optimizely optimizely;

    private final String eventName;
    private final String customValue;

    private final OptimizelySegmentsManager segmentsManager;

    /**
     * Constructs an event
     * @param optimizely Owning instance of the event
     * @param eventName Name of the event
     * @param customValue Custom string for the event
     */
    public OptimizelyEvent(@NonNull Optimizely optimizely,
                           @NonNull String eventName,
                           @Nullable String customValue) {
        this.optimizely = optimizely;
        this.eventName = eventName;
        // A null custom value is stored as "", so fillEvent always receives a string.
        this.customValue = (customValue == null) ? "" : customValue;
        this.segmentsManager = new OptimizelySegmentsManager(optimizely);
    }

    /**
     * Builds a JSONObject for event
     * @return JSONObject for the event if active experiments, otherwise null
     */
    @Nullable
    protected JSONObject buildEventJson() {
        List<OptimizelyExperiment> activeExperiments = getActiveExperiments();
        if (!activeExperiments.isEmpty()) {
            JSONObject eventData = new JSONObject();
            try {
                EventUtils.fillEvent(optimizely, eventName, customValue, activeExperiments, eventData);
                // Segments are added after the event fields are filled in.
                segmentsManager.addSegments(eventData);
                return eventData;
            } catch (JSONException ignore) {/* NO-OP */}
        }
        
        return null;
    }

    @NonNull
    private List<OptimizelyExperiment> getActiveExperiments() {
        List<OptimizelyExperiment> activeExperiments = new ArrayList<>();
        for (Map.Entry<String,OptimizelyExperiment> entry : optimizely.data.experiments.entrySet()) {
            OptimizelyExperiment experiment = entry.getValue();
            if (experiment != null
                && experiment.getExperimentId() != null
                && experiment.getActiveVariation() != null
                && experiment.getVisitedCount() > 0) {
                OptimizelyData data = optimizely.data;
                String experimentId = experiment.getExperimentId();
                // Only experiments that track this event
                if (data.eventExperimentIds.containsKey(this.eventName)
                    && data.eventExperimentIds.get(this.eventName).contains(experimentId)) {
                    activeExperiments.add(experiment);
                }
            }
        }

        return activeExperiments;
    }

    /**
     * @return NonNull; List containing the experiment data for this event
     */
    @NonNull
    public final List<OptimizelyExperimentData> getExperimentData() {
        // Uses the same filter as the event JSON, so the list is empty exactly when toJsonString
        // returns null.
        List<OptimizelyExperiment> activeExperiments = getActiveExperiments();
        List<OptimizelyExperimentData> experimentDataList = new ArrayList<>(activeExperiments.size());
        for (OptimizelyExperiment experiment : activeExperiments) {
            experimentDataList.add(IntegrationEventsDispatcher.buildExperimentData(optimizely.data, experiment));
        }

        return experimentDataList;
    }

    /**
     * Returns the JSON representation of this event
     * @return Nullable; String containing the JSON representation of this event if any
     *          experiments are active, otherwise null
     */
    @Nullable
    public final String toJsonString() {
        JSONObject jsonObject = buildEventJson();
        return (jsonObject != null) ? jsonObject.toString() : null;
    }
}

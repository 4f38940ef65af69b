/*
 * Serializes a visitor event for one experiment. A fresh JSON object is filled from the SDK
 * instance and the experiment, then segment data is appended, and the result is returned as a
 * string. Unlike the base event, there is no active-experiment check.
 */
package com.optimizely.LogAndEvent.Data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.Core.OptimizelySegmentsManager;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.Optimizely;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizelyVisitorEvent {

    private final Optimizely optimizely;
    private final OptimizelyExperiment experiment;

    private final OptimizelySegmentsManager segmentsManager;

    public OptimizelyVisitorEvent(@NonNull Optimizely optimizely,
                                  @NonNull OptimizelyExperiment experiment) {
        this.optimizely = optimizely;
        this.experiment = experiment;
        this.segmentsManager = new OptimizelySegmentsManager(optimizely);
    }

    @Nullable
    public final String toJsonString() {
        JSONObject eventJson = new JSONObject();

        try {
            // Filling runs before segments, so segments are added to the completed payload. A
            // JSONException from either step makes the method return null instead of a partial
            // string.
            EventUtils.fillVisitorEvent(optimizely, experiment, eventJson);
            segmentsManager.addSegments(eventJson);
            return eventJson.toString();
        } catch (JSONException ignore) {
            // No-op
        }

        return null;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): fills in the fields of events. */
package com.optimizely.LogAndEvent.Data;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.Optimizely;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class EventUtils {
    private EventUtils() {
    }

    /** Fills in a conversion event: name, value, experiments, visitor and time. */
    public static void fillEvent(Optimizely optimizely, String eventName, String customValue,
                                 List<OptimizelyExperiment> activeExperiments, JSONObject event) throws JSONException {
        event.put("event", eventName);
        if (customValue != null) {
            event.put("value", customValue);
        }
        JSONArray experiments = new JSONArray();
        for (OptimizelyExperiment experiment : activeExperiments) {
            experiments.put(experiment.getExperimentId() + ":" + experiment.getActiveVariation());
        }
        event.put("experiments", experiments);
        fillVisitor(optimizely, event);
    }

    /** Fills in a visitor event: the experiment, its variation, visitor and time. */
    public static void fillVisitorEvent(Optimizely optimizely, OptimizelyExperiment experiment, JSONObject event)
            throws JSONException {
        event.put("experiment", experiment.getExperimentId());
        event.put("variation", experiment.getActiveVariation());
        fillVisitor(optimizely, event);
    }

    private static void fillVisitor(Optimizely optimizely, JSONObject event) throws JSONException {
        event.put("project", optimizely.getProjectId());
        event.put("visitor", com.optimizely.Core.OptimizelyUtils.getDeviceId());
        event.put("time", System.currentTimeMillis() / 1000L);
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): adds the visitor segments to events. */
package com.optimizely.Core;

import com.optimizely.Optimizely;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OptimizelySegmentsManager {
    final Optimizely optimizely;

    public OptimizelySegmentsManager(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /** Adds the visitor's attributes as segments to the event. */
    public void addSegments(JSONObject event) {
        if (optimizely.data == null) {
            return;
        }
        try {
            JSONObject segments = new JSONObject();
            for (Map.Entry<String, String> attribute : optimizely.data.attributes.entrySet()) {
                segments.put(attribute.getKey(), attribute.getValue());
            }
            event.put("segments", segments);
        } catch (JSONException e) {
            // an event without segments
        }
    }
}

package com.optimizely.LogAndEvent.Data;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a revenue event
 */
public class OptimizelyRevenueEvent extends OptimizelyEvent {

    private int revenue;

    @Nullable
    @Override
    protected final JSONObject buildEventJson() {
        // "v" is added only when the base event exists. If the put fails, the event is returned
        // without "v".
        JSONObject result = super.buildEventJson();

        if (result != null) {
            try {
                // revenue is written as a JSON number, for example 250 gives "v":250.
                result.put("v", revenue);
            } catch (JSONException e) {
            }
        }

        return result;
    }

    protected OptimizelyRevenueEvent() {
        super(null, null, null);
    }

}

/*
 * Extends the base event payload with a revenue amount: the parent builds the JSON, and only a
 * non-null payload gets the revenue added under key "v".
 */
package com.optimizely.LogAndEvent.Data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.Optimizely;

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
        JSONObject result = super.buildEventJson();

        // A null from the parent means no active experiment tracks this event, so no revenue is
        // added and null is passed on. Otherwise the revenue is written as a JSON number, such as
        // 499.
        if (result != null) {
            try {
                result.put("v", revenue);
            } catch (JSONException e) {
            }
        }

        return result;
    }

    public OptimizelyRevenueEvent(@NonNull Optimizely optimizely,
                                  @NonNull String eventName,
                                  @Nullable String customValue,
                                  int revenue) {
        super(optimizely, eventName, customValue);
        this.revenue = revenue;
    }

}

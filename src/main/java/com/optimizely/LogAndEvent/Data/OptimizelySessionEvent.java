/*
 * Reuses the base event payload but stamps it with a caller-supplied timestamp and version, both
 * written as strings, so the session's own time replaces any time the base payload carried.
 */
package com.optimizely.LogAndEvent.Data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.Optimizely;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an event that tracks a session
 */
public class OptimizelySessionEvent extends OptimizelyEvent {

    private final long timestamp;
    private final long version;

    public OptimizelySessionEvent(@NonNull Optimizely optimizely,
                                  @NonNull String eventName,
                                  String customValue,
                                  long timestamp,
                                  long version) {
        super(optimizely, eventName, customValue);
        this.timestamp = timestamp;
        this.version = version;
    }

    @Nullable
    @Override
    protected final JSONObject buildEventJson() {
        JSONObject result = super.buildEventJson();

        if (result != null) {
            try {
                // The old "time" entry is dropped before the new one is written. For timestamp
                // 1500 and version 3, the payload ends with "time":"1500" and "v":"3", as strings,
                // unlike the numeric revenue value.
                result.remove("time");
                result.put("time", Long.toString(timestamp));
                result.put("v", Long.toString(version));
            } catch (JSONException e) {
            }
        }

        return result;
    }
}

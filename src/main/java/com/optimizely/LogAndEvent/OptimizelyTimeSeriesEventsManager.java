/*
 * Collects SDK metrics in a persistent store and sends them in batches. recordMetric writes each
 * metric as a small JSON row into the time-series table. A caller later passes stored rows, each a
 * store key plus JSON text, to createEventTask, which splits them into meters and timers and
 * starts one background upload task. Code in this package shares currentTask and failureCount: the
 * task clears currentTask when it finishes, and the backoff handler reads and raises failureCount.
 */
package com.optimizely.LogAndEvent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.google.gson.Gson;
import com.optimizely.Build;
import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.Optimizely;
import com.optimizely.utils.OptimizelyThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects SDK-level metrics and posts them to the time-series events back-end
 */
public class OptimizelyTimeSeriesEventsManager {

    @NonNull
    private static final Gson gson = new Gson();

    @NonNull
    final Optimizely optimizely;

    @NonNull
    public final OptimizelyDataStore dataStore;

    @NonNull
    final String eventsUrl;

    /**
     * Underlying asynchronous task used for dispatching events
     */
    OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask currentTask;

    /**
     * Count of attempts made while events were still pending
     */
    int failureCount;

    public OptimizelyTimeSeriesEventsManager(@NonNull Optimizely optimizely,
                                             @NonNull OptimizelyDataStore dataStore) {
        this.optimizely = optimizely;
        this.dataStore = dataStore;
        this.eventsUrl = "https://events.metrics-backend.example/";
        // Starting at zero lets the backoff handler dispatch on its first call, since 0 passes its
        // power-of-two check.
        this.failureCount = 0;
    }

    public final void recordMetric(@NonNull OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric metric) {
        try {
            JSONObject event = new JSONObject();
            // Only the "metric" key is written and never "timer", so rows from this method always
            // end up as meters.
            event.put("metric", metric.toString());
            dataStore.insertEvent(
                event.toString(),
                "optimizely_time_series_events"
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // === Internals
    /**
     * Builds the tags describing the device, app and SDK
     * @return NonNull; Event-tags package to send to the server
     */
    @NonNull
    JSONObject buildDeviceInfo() {
        Context context = optimizely.context;

        JSONObject deviceInfoTags = new JSONObject();

        try {
            deviceInfoTags.put("android_version", OptimizelyUtils.getAndroidVersion());
            deviceInfoTags.put("bundle_identifier", OptimizelyUtils.getBundleIdentifier(context));
            deviceInfoTags.put("code_revision", optimizely.data.getCodeRevision());
            // Custom tags and experiment data are embedded as JSON text produced by Gson, not as
            // nested objects, so the server receives a string value such as "custom_tags":"{...}".
            deviceInfoTags.put("custom_tags", gson.toJson(optimizely.data.customTags));
            deviceInfoTags.put("device", OptimizelyUtils.getDevice());
            deviceInfoTags.put("is_appstore", OptimizelyUtils.isAppStore(context));
            deviceInfoTags.put("project_id", optimizely.getProjectId());
            deviceInfoTags.put("sdk_version", Build.getSdkVersion());
            deviceInfoTags.put("experiments", gson.toJson(Optimizely.getExperimentData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfoTags;
    }

    @Nullable
    OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask createEventTask(@NonNull ArrayList<Pair<Long, String>> eventsData) {
        // Returns null both while a task is running and for an empty list. The rows stay stored in
        // either case, since only a successful task deletes them.
        if (currentTask == null) {
            if (eventsData.size() != 0) {
                JSONArray meters = new JSONArray();
                JSONObject timers = new JSONObject();
                List<Long> timestamps = new ArrayList<>();

                for (Pair<Long, String> pair : eventsData) {
                    String value = pair.second;
                    try {
                        // A row with "timer" goes into timers keyed by metric name, so a repeated
                        // timer metric keeps only the later value. Other rows are appended to
                        // meters with duplicates kept. For example, two {"metric":"StartSuccess"}
                        // rows and {"metric":"WaitForDataFile","timer":120} give meters
                        // ["StartSuccess","StartSuccess"] and timers {"WaitForDataFile":120}.
                        JSONObject eventData = new JSONObject(value);
                        if (eventData.has("timer")) {
                            timers.put(eventData.getString("metric"), eventData.getLong("timer"));
                        } else {
                            meters.put(eventData.getString("metric"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The key is added even when a row fails to parse, so unreadable rows are
                    // deleted along with the batch after a successful post.
                    timestamps.add(pair.first);
                }

                // The task is stored before it starts, so currentTask is already set when the task
                // finishes and clears it.
                currentTask = new OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask(this, meters, timers, timestamps);

                /* Run on the OptimizelyThreadPoolExecutor. */

                currentTask.executeOnExecutor(OptimizelyThreadPoolExecutor.getInstance());

                return currentTask;
            }
        }

        return null;
    }
}

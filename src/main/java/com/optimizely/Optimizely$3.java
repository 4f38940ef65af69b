/*
 * Network callback for the data file download that start() issues. On success it stores how long
 * the wait took as a time-series event and finishes start successfully. On error it finishes start
 * with a flag derived from cached data and the status code.
 */
package com.optimizely;

import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric;
import com.optimizely.Network.OptimizelyNetworkResult;

import org.json.JSONException;
import org.json.JSONObject;

class Optimizely$3 implements OptimizelyNetworkResult {

    final Optimizely optimizely;
    final Long startTime;
    /**
     * True when loadData(false) found local data, which lets start still succeed if the download
     * fails.
     */
    final boolean refreshOverridesStale;

    Optimizely$3(final Optimizely optimizely, final Long startTime, final boolean refreshOverridesStale) {
        this.optimizely = optimizely;
        this.startTime = startTime;
        this.refreshOverridesStale = refreshOverridesStale;
    }

    @Override
    public final void onSuccess(final Object result) {

        final OptimizelyTimeSeriesEventsManager timeSeriesEventsManager = optimizely.timeSeriesEventsManager;
        final OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric metric = OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric.WaitForDataFile;
        // Milliseconds since start() captured startTime, e.g. captured at 1000 and succeeded at
        // 1450 gives 450.
        final long elapsed = System.currentTimeMillis() - startTime;

        final JSONObject event = new JSONObject();

        try {
            event.put("metric", metric.toString());
            event.put("timer", elapsed);
            // The metric is written to the time-series events table, not sent right away.
            timeSeriesEventsManager.dataStore.insert(event.toString(), "optimizely_time_series_events");
        } catch (final JSONException e) {
            // A JSON failure only drops this metric, and start still finishes below.
            e.printStackTrace();
        }

        Optimizely.finishStart(optimizely, true);
    }

    @Override
    public final void onError(final int statusCode) {

        // Start anyway when data was already loaded, except for status 3585
        Optimizely.finishStart(optimizely, refreshOverridesStale && statusCode != 3585);
    }
}

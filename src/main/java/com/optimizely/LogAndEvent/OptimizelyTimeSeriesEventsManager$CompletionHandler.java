/*
 * Bridges a read of pending time-series events to a Result that carries the dispatch task. A
 * successful, non-null read is handed to the manager to build a task, and the result completes
 * with it. Anything else completes the result as failed with no task.
 */
package com.optimizely.LogAndEvent;

import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Implements a {#Result.Handler} for dispatching a monitored asynchronous task
 */
public class OptimizelyTimeSeriesEventsManager$CompletionHandler extends Result$Handler<ArrayList<Pair<Long, String>>> {
    final OptimizelyTimeSeriesEventsManager manager;
    final Result<OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask> result;
    
    public OptimizelyTimeSeriesEventsManager$CompletionHandler(OptimizelyTimeSeriesEventsManager manager,
                                                               Result<OptimizelyTimeSeriesEventsManager$TimeSeriesEventTask> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void onResult(boolean b, @Nullable ArrayList<Pair<Long, String>> pairs) {
        if (b && pairs != null) {
            // The task can still be null here, when a task is already running or the list is
            // empty, yet the result is reported as successful.
            result.complete(true, manager.createEventTask(pairs));
        } else {
            result.complete(false, null);
        }
    }
}

package com.optimizely.LogAndEvent;

import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Implements a {#Result.Handler} for increasing throttle interval
 */
public class OptimizelyTimeSeriesEventsManager$BackoffHandler extends Result$Handler<ArrayList<Pair<Long,String>>> {
    final OptimizelyTimeSeriesEventsManager manager;
    
    public OptimizelyTimeSeriesEventsManager$BackoffHandler(OptimizelyTimeSeriesEventsManager manager) {
        this.manager = manager;
    }

    /**
     * Ignores failed lookups and empty or null lists. The count is left unchanged for these.
     */
    @Override
    public final void onResult(boolean b, @Nullable ArrayList<Pair<Long,String>> pairs) {
        if (b && pairs != null) {
            if (pairs.size() != 0) {
                /* NB: Back off at exponential intervals: only dispatch when the attempt
                * count is zero or a power of two other than one */
                boolean fibo = ((manager.failureCount == 1) ||
                    (manager.failureCount & manager.failureCount - 1) != 0)
                    ? false
                    : true;
                
                if (fibo) {
                    manager.createEventTask(pairs);
                }

                // Upper bound on the attempt count
                manager.failureCount = Math.min(
                    manager.failureCount + 1,
                    64
                );
            }
        }
    }
}

/*
 * Flush runnable that, in any mode, loads stored time-series events into a backoff handler and
 * flushes the log manager. In NORMAL mode it also loads stored events into a backoff send handler
 * and may reset data. Unlike flushEvents, it does not check whether the SDK has started.
 */
package com.optimizely;

import com.optimizely.LogAndEvent.OptimizelyEventsManager;
import com.optimizely.LogAndEvent.BackoffSendHandler;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager$BackoffHandler;

class Optimizely$5 implements Runnable {

    final Optimizely optimizely;

    Optimizely$5(final Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    @Override
    public void run() {

        // Flush Time Series
        if (optimizely.timeSeriesEventsManager != null) {
            final OptimizelyTimeSeriesEventsManager manager = optimizely.timeSeriesEventsManager;
            manager.dataStore.load("optimizely_time_series_events").addHandler(new OptimizelyTimeSeriesEventsManager$BackoffHandler(manager));
        }

        // Flush Log Manager
        if (optimizely.logManager != null) {
            optimizely.logManager.flush();
        }

        if (Optimizely.getRunningMode() == Optimizely$OptimizelyRunningMode.NORMAL) {

            if (optimizely.eventsManager != null) {
                final OptimizelyEventsManager eventsManager = optimizely.eventsManager;
                // A non-null eventTask means a send is already running, so no second load is
                // queued.
                if (eventsManager.eventTask == null) {
                    eventsManager.dataStore.load("optimizely_events").addHandler(new BackoffSendHandler(eventsManager));
                }
            }

            // Reset data if the network timer is disabled and refresh is enabled
            if (!optimizely.networkTimerEnabled && optimizely.refreshEnabled) {
                // resetData itself returns early when the SDK is not started or is in edit mode.
                Optimizely.resetData();
            }
        }
    }
}

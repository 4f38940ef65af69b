package com.linkedin.android.rumclient;
import com.linkedin.android.tracking.v2.app.ApplicationStateObserverInterface;

/**
 * Keeps the global RUM state together.
 */
public class RUMClient {
    private static final String TAG = RUMClient.class.getSimpleName();

    /**
     * Starts at -1, which computeDuration rejects as unset.
     */
    private static volatile long launchStartTime = -1;

    /*
     * State flag for app in foreground or not.
     * */
    volatile boolean appForegrounded;

    volatile FOREGROUNDING_MODE foregroundingMode;

    /**
     * All cached event builders
     */
    RUMEventBuilderCache eventBuilderCache;

    /*
     * Enums for types of foregrounding
     */
    public enum FOREGROUNDING_MODE {
        CROSS_LINKED, DEEP_LINKED, ORGANIC;
    }

    /*
     * Enum for types of app launches
     */
    public enum LAUNCH_TYPE {
        WARM_LAUNCH, COLD_LAUNCH;
    }

    public enum CACHE_TYPE {
        MEMORY, DISK;
    }

    /**
     * Compute duration between two timestamps, or -2 if they are not a valid pair.
     */
    public static long computeDuration(long startTime, long endTime) {
        // Both times must be positive and end must not precede start. For example, 1000 and 1500
        // give 500, 1500 and 1000 give -2, equal times give 0, and any -1 or 0 gives -2.
        return (startTime != -1 && endTime != -1 && endTime >= startTime && endTime > 0 && startTime > 0) ?
                (endTime - startTime) : -2;
    }

    public static class Builder {
        private long startTime = -1;
        private boolean enabled = true;
        private long minDuration = -1;
        private long maxDuration = -1;
    }

    static class ForegroundObserver implements ApplicationStateObserverInterface {
        RUMClient client;

        @Override
        public final void onForeground() {
            client.appForegrounded = true;

            // Clean up cache
            RUMEventBuilderCache cache = client.eventBuilderCache;
            // Cleanup runs on the cache's executor, not on the thread that reports the foreground
            // event.
            cache.executor.submit(cache.new CleanupTask());

            // Every foreground event resets the mode to ORGANIC.
            client.foregroundingMode = RUMClient.FOREGROUNDING_MODE.ORGANIC;
        }

        @Override
        public final void onBackground() {
        }
    }
}

package com.linkedin.android.rumclient;

import com.linkedin.android.tracking.v2.app.ApplicationStateObserverInterface;

class RUMClient$1 implements ApplicationStateObserverInterface {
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

/* Stand-in for the missing part of the LinkedIn RUM client (com.linkedin.android.rumclient, not
 * served by any registry): the event builders of RUM sessions under their session key; drops
 * those older than the session timeout (CleanupTask, run on its executor). */
package com.linkedin.android.rumclient;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class RUMEventBuilderCache {

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Map<String, Entry> builders = new ConcurrentHashMap<>();

    private static final class Entry {
        final TrackingEventBuilder builder;
        final long createdAt;

        Entry(TrackingEventBuilder builder, long createdAt) {
            this.builder = builder;
            this.createdAt = createdAt;
        }
    }

    /** Drops the builders kept longer than the session timeout. */
    class CleanupTask implements Runnable {
        @Override
        public void run() {
            long oldest = System.currentTimeMillis() - RUMConstants.SESSION_TIMEOUT_MILLIS;
            Iterator<Entry> entries = builders.values().iterator();
            while (entries.hasNext()) {
                if (entries.next().createdAt < oldest) {
                    entries.remove();
                }
            }
        }
    }
}

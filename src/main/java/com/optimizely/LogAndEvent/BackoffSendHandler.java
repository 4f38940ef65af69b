/*
 * Decides, when stored events arrive, whether to start an EventTask for them now. Attempts are
 * spaced out by a counter on the shared manager. The counter rises by one per call up to 64, and
 * EventTask sets it back to zero on any 2xx reply.
 */
package com.optimizely.LogAndEvent;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.optimizely.utils.OptimizelyThreadPoolExecutor;

import java.util.ArrayList;

public class BackoffSendHandler extends Result$Handler {
    final OptimizelyEventsManager manager;

    public BackoffSendHandler(OptimizelyEventsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(boolean success, @Nullable Object payload) {
        ArrayList eventsArray = (ArrayList) payload;
        if (success && eventsArray != null && eventsArray.size() != 0) {
            // Only retry when the backoff count is zero or a power of two greater than one
            boolean sendEvents = this.manager.backoffCount != 1 && (this.manager.backoffCount & this.manager.backoffCount - 1) == 0;
            if (sendEvents) {
                this.manager.eventTask = this.manager.new EventTask();
                this.manager.eventTask.executeOnExecutor(OptimizelyThreadPoolExecutor.getInstance(), (Pair[]) eventsArray.toArray(new Pair[eventsArray.size()]));
            }

            // Calls made at counts 0, 2, 4, 8, 16 and 32 send; once the cap of 64 is reached,
            // every call sends.
            this.manager.backoffCount = Math.min(this.manager.backoffCount + 1, 64);
        }

    }
}

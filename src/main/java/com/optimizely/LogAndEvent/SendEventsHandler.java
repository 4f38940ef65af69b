/*
 * Starts an EventTask on the manager's executor for a non-empty batch of stored events, unless a
 * task is already pending. It then reports to the waiting Result, which always completes as
 * successful, with the started task as payload, or null when nothing was sent. Cancellation is
 * passed straight to the Result.
 */
package com.optimizely.LogAndEvent;

import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;

public class SendEventsHandler extends Result$Handler {
    final OptimizelyEventsManager manager;
    final Result result;

    public SendEventsHandler(OptimizelyEventsManager manager, Result result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void onResult(boolean success, @Nullable Object payload) {
        ArrayList eventsArray = (ArrayList) payload;
        // Checking eventTask stops this handler from starting a second send while one is pending;
        // onPostExecute clears it.
        if (this.manager.eventTask == null && success && eventsArray != null && !eventsArray.isEmpty()) {
            this.manager.eventTask = this.manager.new EventTask();
            this.manager.eventTask.executeOnExecutor(this.manager.executor, (Pair[]) eventsArray.toArray(new Pair[eventsArray.size()]));
            this.result.complete(true, this.manager.eventTask);
        } else {
            this.result.complete(true, null);
        }

    }

    @Override
    public final void onCancel() {
        this.result.cancel(true);
    }
}

/*
 * Result handler that ignores the success flag and flushes queued events through
 * Optimizely.flushEvents unless the device is offline.
 */
package com.optimizely;

import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.LogAndEvent.Result$Handler;

final class Optimizely$2 extends Result$Handler {
	
	Optimizely optimizely;

    @Override
    public final void onResult(boolean success, Object data) {
        if (!OptimizelyUtils.isOffline(optimizely.context)) {
            Optimizely.flushEvents();
        }
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the thread pool the SDK runs its tasks on. */
package com.optimizely.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class OptimizelyThreadPoolExecutor {
    private static ThreadPoolExecutor executor;

    private OptimizelyThreadPoolExecutor() {
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    public static ThreadPoolExecutor getInstance() {
        return getExecutor();
    }
}

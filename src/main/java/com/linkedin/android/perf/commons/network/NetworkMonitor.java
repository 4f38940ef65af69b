package com.linkedin.android.perf.commons.network;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding network quality state and request timing data.
 */
public class NetworkMonitor {

    // Volatile instance and double-checked locking pattern to ensure optimal thread-safety while preventing performance overhead
    private static volatile NetworkMonitor instance;

    private final Context context;

    private NetworkQuality previousQuality = NetworkQuality.UNKNOWN;
    public NetworkQuality currentQuality = NetworkQuality.UNKNOWN;

    private final MovingAverage throughputAverage;
    private final MovingAverage latencyAverage;

    // Final maps with thread safe implementations for concurrent timing of multiple requests
    private final Map<String, Long> requestStartTimes;
    private final Map<String, Long> requestEndTimes;

    // Private constructor
    private NetworkMonitor(@NonNull Context context) {
        this.context = context.getApplicationContext(); // Store application context to avoid memory leaks
        this.throughputAverage = new MovingAverage();
        this.latencyAverage = new MovingAverage();
        this.requestStartTimes = new ConcurrentHashMap<>();
        this.requestEndTimes = new ConcurrentHashMap<>();
    }

    // Thread-safe singleton getter
    public static NetworkMonitor getInstance(@NonNull Context context) {
        // The volatile field is read once into a local, so an already-built instance costs a
        // single volatile read.
        NetworkMonitor result = instance;
        if (result == null) {
            synchronized (NetworkMonitor.class) {
                // Read again under the lock, because another thread may have created the instance
                // after the first check.
                result = instance;
                if (result == null) {
                    // Only the first caller's context is kept. Contexts passed on later calls are
                    // ignored.
                    instance = result = new NetworkMonitor(context);
                }
            }
        }
        return result;
    }

}

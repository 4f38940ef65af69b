package com.linkedin.android.perf.commons.device;

/**
 * Class to compute perf equivalent device class.
 */
public class DeviceClass {

    /**
     * Starts at -1 before any class is cached. Volatile makes a cached value visible to other
     * threads.
     */
    private static volatile int cachedDeviceClass = -1;
}

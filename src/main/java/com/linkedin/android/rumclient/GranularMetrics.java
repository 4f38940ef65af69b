/*
 * Holds mutable timing and counter fields for one page's RUM calculations, all volatile so a write
 * on one thread is seen by readers on others. Times start at -1 to mean not yet recorded, counters
 * start at 0, and pageKey starts null. The class has no methods, so package code reads and writes
 * the fields directly.
 */
package com.linkedin.android.rumclient;

/**
 * This contains all origin timings and metrics for RUM calculations
 */
class GranularMetrics {

    /**
     * State flags
     */
    volatile boolean enabled = false;

    /**
     * Counters
     */
    volatile int errorCount = 0;
    volatile int frameDropCount = 0;

    /**
     * User timing metric times, -1 until set
     */
    volatile long appStartTime = -1;
    /**
     * A time left at -1 makes RUMClient.computeDuration return -2 for any pair that uses it, so an
     * unrecorded time never yields a false duration.
     */
    volatile long firstPaintTime = -1;

    // DOM Times
    volatile long domContentLoadedTime = -1;
    volatile long loadEndTime = -1;
    volatile long pageRenderTime = -1;

    // Request Times
    volatile long networkLatency = -1;
    volatile long dataFetchTime = -1;
    volatile long imageLoadTime = -1;
    volatile long scrollStartTime = -1;
    volatile long scrollEndTime = -1;
    volatile long touchResponseTime = -1;

    // Rendering/Inflation/Binding
    volatile long viewInflateTime = -1;
    volatile long layoutTime = -1;
    volatile long drawTime = -1;
    volatile long bindTime = -1;
    volatile long parseTime = -1;

    volatile long cacheReadTime = -1;
    volatile long cacheWriteTime = -1;

    /**
     * Request and response times give a duration only once both are set and the response is not
     * earlier than the request.
     */
    volatile long requestSentTime = -1;
    volatile long responseReceivedTime = -1;
    volatile long firstContentfulPaintTime = -1;
    volatile long interactiveTime = -1;
    volatile long idleTime = -1;

    /**
     * Other information
     */
    volatile long retryCount = 0;
    volatile long lastEventTime = -1;
    volatile long sessionStartTime = -1;
    volatile long sessionEndTime = -1;

    /**
     * Null until a page is assigned, matching Page.getPageKey, which never returns null.
     */
    volatile String pageKey = null;
}

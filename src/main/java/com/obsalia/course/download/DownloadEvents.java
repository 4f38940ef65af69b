package com.obsalia.course.download;

/**
 * Download Events / Commands for communication with Download Service thru Event Bus
 */
public class DownloadEvents {
    /**
     * Holds no state; each event type is its own class sharing this prefix.
     */
    public DownloadEvents() {
    }
}

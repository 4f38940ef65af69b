package com.obsalia.videoplayer;

public class VideoPlayerEvents$SetDurationInMsEvent {
    /**
     * Milliseconds in an int; the largest value, 2147483647 ms, is about 24.8 days.
     */
    public int durationMs;

    public VideoPlayerEvents$SetDurationInMsEvent(int durationMs) {
        this.durationMs = durationMs;
    }
}

package com.obsalia.videoplayer;

public class VideoPlayerEvents$SeekToFinishedEvent {
    /**
     * Position reported once a seek has finished.
     */
    public int position;
    public VideoPlayerEvents$SeekToFinishedEvent(int position) {
        this.position = position;
    }
}

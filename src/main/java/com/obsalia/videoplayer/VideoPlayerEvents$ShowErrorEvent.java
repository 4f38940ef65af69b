package com.obsalia.videoplayer;

public class VideoPlayerEvents$ShowErrorEvent {
    public String message;
    /**
     * The constructor never sets this, so it stays 0 unless assigned afterwards.
     */
    public int errorCode;

    public VideoPlayerEvents$ShowErrorEvent(String message) {
        this.message = message;
    }
}

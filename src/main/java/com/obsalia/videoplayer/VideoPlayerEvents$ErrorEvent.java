package com.obsalia.videoplayer;

/**
 * Carries only a numeric error code, with no message text.
 */
public class VideoPlayerEvents$ErrorEvent {
    public int errorCode;

    public VideoPlayerEvents$ErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}

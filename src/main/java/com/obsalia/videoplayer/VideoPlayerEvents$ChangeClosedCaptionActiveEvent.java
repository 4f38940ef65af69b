package com.obsalia.videoplayer;

/**
 * Request to switch closed captions on (true) or off (false).
 */
public class VideoPlayerEvents$ChangeClosedCaptionActiveEvent {
    public boolean active;

    public VideoPlayerEvents$ChangeClosedCaptionActiveEvent(boolean active) {
        this.active = active;
    }
}

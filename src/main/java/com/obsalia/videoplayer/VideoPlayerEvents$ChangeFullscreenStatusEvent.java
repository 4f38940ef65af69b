package com.obsalia.videoplayer;

public class VideoPlayerEvents$ChangeFullscreenStatusEvent {
    public boolean fullscreen;
    /**
     * Set by the sender to tell user-triggered fullscreen requests apart from others.
     */
    public boolean fromUser;

    public VideoPlayerEvents$ChangeFullscreenStatusEvent(boolean fullscreen, boolean fromUser) {
        this.fullscreen = fullscreen;
        this.fromUser = fromUser;
    }
}

package com.obsalia.videoplayer;

/**
 * Reports the fullscreen state after a change, as opposed to ChangeFullscreenStatusEvent, which
 * requests one.
 */
public class VideoPlayerEvents$FullscreenStatusChangedEvent {
    public boolean fullscreen;

    public VideoPlayerEvents$FullscreenStatusChangedEvent(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}

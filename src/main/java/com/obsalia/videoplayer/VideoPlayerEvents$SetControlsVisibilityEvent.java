package com.obsalia.videoplayer;

public class VideoPlayerEvents$SetControlsVisibilityEvent {
    /**
     * true shows the player controls, false hides them.
     */
    public boolean visible;

    public VideoPlayerEvents$SetControlsVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}

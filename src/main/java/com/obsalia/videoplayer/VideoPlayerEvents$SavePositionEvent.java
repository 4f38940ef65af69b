package com.obsalia.videoplayer;

public class VideoPlayerEvents$SavePositionEvent {
    /**
     * Position to store, kept exactly as given with no range check.
     */
    public int position;
    public VideoPlayerEvents$SavePositionEvent(int position) {
        this.position = position;
    }
}

package com.obsalia.videoplayer;

public class VideoPlayerEvents$SeekToEvent {
    /**
     * Target position for the seek, kept exactly as given with no range check.
     */
    public int position;

    public VideoPlayerEvents$SeekToEvent(int position) {
        this.position = position;
    }
}

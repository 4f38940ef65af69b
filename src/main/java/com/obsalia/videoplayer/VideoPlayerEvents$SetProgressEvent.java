package com.obsalia.videoplayer;

public class VideoPlayerEvents$SetProgressEvent {
    /**
     * Progress value kept exactly as given; no bound is enforced here.
     */
    public int progress;
    public VideoPlayerEvents$SetProgressEvent(int progress) {
        this.progress = progress;
    }
}

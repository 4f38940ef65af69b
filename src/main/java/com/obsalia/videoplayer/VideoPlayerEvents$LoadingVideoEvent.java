package com.obsalia.videoplayer;

import com.obsalia.model.Video;

public class VideoPlayerEvents$LoadingVideoEvent {
    /**
     * Holds the same Video reference that was passed in, not a copy.
     */
    public Video video;

    public VideoPlayerEvents$LoadingVideoEvent(Video video) {
        this.video = video;
    }
}

package com.obsalia.videoplayer;

import com.obsalia.model.Video;

public class VideoPlayerEvents$MarkVideoWatchedEvent {
    /**
     * Holds the same Video reference that was passed in, not a copy.
     */
    public Video video;

    public VideoPlayerEvents$MarkVideoWatchedEvent(Video video) {
        this.video = video;
    }
}

package com.obsalia.videoplayer;

import com.obsalia.model.Video;

public class VideoPlayerEvents$StartPlayingEvent {
    public Video video;
    public boolean forced;

    public VideoPlayerEvents$StartPlayingEvent(Video video) {
        this.video = video;
        this.forced = false;
    }

    /**
     * The byte argument is never read; it only selects this overload, which sets forced to true.
     */
    public VideoPlayerEvents$StartPlayingEvent(Video video, byte ignored) {
        this.video = video;
        this.forced = true;
    }
}

package com.obsalia.videoplayer;

public class VideoPlayerEvents$PosterImageSetLoadingStatusEvent {
    /**
     * true while the poster image is loading, false otherwise.
     */
    public boolean loading;

    public VideoPlayerEvents$PosterImageSetLoadingStatusEvent(boolean loading) {
        this.loading = loading;
    }
}

package com.obsalia.videoplayer;

/**
 * Request to switch quality: true selects HD, false the standard quality.
 */
public class VideoPlayerEvents$ChangeVideoQualityEvent {
    public boolean videoQualityHd;

    public VideoPlayerEvents$ChangeVideoQualityEvent(boolean videoQualityHd) {
        this.videoQualityHd = videoQualityHd;
    }
}

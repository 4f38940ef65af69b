package com.obsalia.videoplayer;

/**
 * Announces whether closed captions are available (true) or not (false).
 */
public class VideoPlayerEvents$ClosedCaptionAvailabilityEvent {
    public boolean available;
    public VideoPlayerEvents$ClosedCaptionAvailabilityEvent(boolean available) {
        this.available = available;
    }
}

package com.obsalia.videoplayer;

/**
 * Marker event with no payload, signalling that HD quality is not available.
 */
public class VideoPlayerEvents$VideoQualityHdNotAvailableEvent {
}

package com.obsalia.videoplayer;

/**
 * Marker event with no payload, asking for the next video to play.
 */
public class VideoPlayerEvents$PlayNextVideoEvent {
}

package com.obsalia.videoplayer;

/**
 * Marker event with no payload, sent when the player is touched.
 */
public class VideoPlayerEvents$PlayerTouchedEvent {
}

package com.obsalia.videoplayer;

/**
 * Marker event with no payload; its arrival alone is the signal.
 */
public class VideoPlayerEvents$SetPlayingEvent {
}

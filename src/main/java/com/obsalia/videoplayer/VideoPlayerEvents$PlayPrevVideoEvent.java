package com.obsalia.videoplayer;

/**
 * Marker event with no payload, asking for the previous video to play.
 */
public class VideoPlayerEvents$PlayPrevVideoEvent {
}

package com.obsalia.videoplayer;

/**
 * Marker event with no payload; unlike NeedNextVideoEvent it has no handled flag.
 */
public class VideoPlayerEvents$NeedPrevVideoEvent {
}

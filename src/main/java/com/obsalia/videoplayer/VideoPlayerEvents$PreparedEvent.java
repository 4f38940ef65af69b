package com.obsalia.videoplayer;

// player events
public class VideoPlayerEvents$PreparedEvent {
}

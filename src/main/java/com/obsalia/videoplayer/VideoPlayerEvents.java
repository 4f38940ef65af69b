package com.obsalia.videoplayer;

/**
 * Has no members; the event types live in separate classes that share this name prefix.
 */
public class VideoPlayerEvents {
}

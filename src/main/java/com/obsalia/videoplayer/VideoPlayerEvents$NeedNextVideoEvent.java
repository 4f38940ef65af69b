package com.obsalia.videoplayer;

public class VideoPlayerEvents$NeedNextVideoEvent {
    /**
     * Starts false; a receiver can set it to true to tell the sender the request was taken.
     */
    public boolean handled = false;
}

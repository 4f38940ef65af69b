package com.obsalia.videoplayer;

public class VideoPlayerEvents$SetBufferingStatusEvent {
    /**
     * true while buffering, false once buffering stops.
     */
    public boolean buffering;

    public VideoPlayerEvents$SetBufferingStatusEvent(boolean buffering) {
        this.buffering = buffering;
    }
}

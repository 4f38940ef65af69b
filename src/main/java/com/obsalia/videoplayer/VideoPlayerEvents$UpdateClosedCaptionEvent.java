package com.obsalia.videoplayer;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

// closed caption events
public class VideoPlayerEvents$UpdateClosedCaptionEvent {
    /**
     * Each constructor sets only one of text or cues; the other stays null.
     */
    public String text;
    public List<Cue> cues;

    public VideoPlayerEvents$UpdateClosedCaptionEvent(String text) {
        this.text = text;
    }

    public VideoPlayerEvents$UpdateClosedCaptionEvent(List<Cue> cues) {
        this.cues = cues;
    }
}

package com.obsalia.videoplayer;

public class VideoPlayerEvents$PosterImageTextEvent {
    public String text;
    public boolean hasText;

    /**
     * No-text form: hasText is false and text stays null.
     */
    public VideoPlayerEvents$PosterImageTextEvent() {
        hasText = false;
    }

    /**
     * hasText is true even if text is null or empty.
     */
    public VideoPlayerEvents$PosterImageTextEvent(String text) {
        hasText = true;
        this.text = text;
    }
}

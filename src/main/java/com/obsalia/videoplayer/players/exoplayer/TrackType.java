package com.obsalia.videoplayer.players.exoplayer;

/**
 * Indices of the renderers in the track renderer array
 */
public enum TrackType {
    /**
     * These are the positions in the array from BaseRenderer.buildRendererArray. TEXT (2) exists
     * only when subtitles are built.
     */
    VIDEO(0), AUDIO(1), TEXT(2);

    public int index;

    TrackType(int index) {
        this.index = index;
    }
}

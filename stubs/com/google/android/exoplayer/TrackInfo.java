/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a track's format and
 * length. */
package com.google.android.exoplayer;

public class TrackInfo {
    /** Mime type. */
    public final String mimeType;
    /** Duration in us. */
    public final long durationUs;

    public TrackInfo(String mimeType, long durationUs) {
        this.mimeType = mimeType;
        this.durationUs = durationUs;
    }
}

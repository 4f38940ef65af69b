/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a parsed HLS playlist. */
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {
    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}

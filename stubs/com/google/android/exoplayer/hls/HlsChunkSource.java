/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): chooses which variant
 * and segment to load next; here it keeps the playlist and the enabled variants. */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;

public class HlsChunkSource {
    private final UriDataSource dataSource;
    private final String playlistUrl;
    private final HlsPlaylist playlist;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final int[] variantIndices;

    public HlsChunkSource(UriDataSource dataSource, String playlistUrl, HlsPlaylist playlist, DefaultBandwidthMeter bandwidthMeter, int[] variantIndices) {
        this.dataSource = dataSource;
        this.playlistUrl = playlistUrl;
        this.playlist = playlist;
        this.bandwidthMeter = bandwidthMeter;
        this.variantIndices = variantIndices;
    }

    /** Length of the stream in us when the playlist is a media playlist, else unknown. */
    long getDurationUs() {
        return playlist instanceof HlsMediaPlaylist ? ((HlsMediaPlaylist) playlist).durationUs : ExoPlayer.UNKNOWN_TIME;
    }
}

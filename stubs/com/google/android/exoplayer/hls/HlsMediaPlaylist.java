/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a media playlist: the
 * segments of one stream. */
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public final List<String> segmentUrls;
    public final long durationUs;

    public HlsMediaPlaylist(String baseUri, List<String> segmentUrls, long durationUs) {
        super(baseUri);
        this.segmentUrls = Collections.unmodifiableList(segmentUrls);
        this.durationUs = durationUs;
    }
}

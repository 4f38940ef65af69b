/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a master playlist: the
 * list of variant streams. */
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {
    /** The variants. */
    public final List<Variant> variants;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
        super(baseUri);
        this.variants = Collections.unmodifiableList(variants);
    }
}

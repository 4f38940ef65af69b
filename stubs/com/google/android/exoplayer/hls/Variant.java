/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): one variant stream of a
 * master playlist. */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.chunk.FormatWrapper;

public final class Variant implements FormatWrapper {
    public final String url;
    public final Format format;

    public Variant(String url, Format format) {
        this.url = url;
        this.format = format;
    }

    @Override
    public Format getFormat() {
        return format;
    }
}

/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the format of one
 * variant of a stream. */
package com.google.android.exoplayer.chunk;

public class Format {
    /** Id of the format. */
    public final String id;
    /** Mime type. */
    public final String mimeType;
    /** Average bandwidth in bits per second. */
    public final int bitrate;
    /** Width and height in pixels, -1 when unknown. */
    public final int width;
    public final int height;

    public Format(String id, String mimeType, int width, int height, int bitrate) {
        this.id = id;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}

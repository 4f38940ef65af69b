/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the format of one
 * variant of a stream. Field names are the short ones the app reads. */
package com.google.android.exoplayer.chunk;

public class Format {
    /** Id of the format. */
    public final String a;
    /** Mime type. */
    public final String b;
    /** Average bandwidth in bits per second. */
    public final int c;
    /** Width and height in pixels, -1 when unknown. */
    public final int d;
    public final int e;

    public Format(String id, String mimeType, int width, int height, int bitrate) {
        this.a = id;
        this.b = mimeType;
        this.d = width;
        this.e = height;
        this.c = bitrate;
    }
}

/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): holds a format read from
 * a source. */
package com.google.android.exoplayer;

public class MediaFormatHolder {
}

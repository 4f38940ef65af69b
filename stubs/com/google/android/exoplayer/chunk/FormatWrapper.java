/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): anything that has a
 * Format. */
package com.google.android.exoplayer.chunk;

public interface FormatWrapper {
    Format getFormat();
}

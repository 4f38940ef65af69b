/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): holds one sample read
 * from a source. */
package com.google.android.exoplayer;

import java.nio.ByteBuffer;

public class SampleHolder {
    /** The sample data. */
    public ByteBuffer data;
    /** The sample size in bytes. */
    public int size;
}

/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a source of media
 * samples. */
package com.google.android.exoplayer;

public interface SampleSource {
    int END_OF_STREAM = -1;
    int NOTHING_READ = -2;
    int SAMPLE_READ = -3;

    /** Registers a reader of this source. */
    SampleSource$SampleSourceReader register();
}

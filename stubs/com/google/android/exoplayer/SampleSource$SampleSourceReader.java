/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the reader of a sample
 * source, with the short method names the app's own source declares. */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource$SampleSourceReader {
    /** Prepares the source; true when done. */
    boolean a(long positionUs) throws IOException;

    /** Number of tracks. */
    int b();

    /** Information on a track. */
    TrackInfo a(int track);

    /** Enables a track. */
    void a(int track, long positionUs);

    /** Reads a format or sample of an enabled track (END_OF_STREAM, NOTHING_READ, SAMPLE_READ...). */
    int a(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity);

    /** Disables a track. */
    void b(int track);

    /** Throws an error met while loading, if any. */
    void c() throws IOException;

    /** Whether data is buffered for a track at the position. */
    boolean b(int track, long positionUs);

    /** Seeks to a position. */
    void b(long positionUs);

    /** The buffered position in us. */
    long d();

    /** Releases the reader. */
    void e();
}

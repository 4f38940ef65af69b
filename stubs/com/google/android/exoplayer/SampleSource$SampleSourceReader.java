/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the reader of a sample
 * source, which the app's own source implements. */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource$SampleSourceReader {
    /** Prepares the source; true when done. */
    boolean prepare(long positionUs) throws IOException;

    /** Number of tracks. */
    int getTrackCount();

    /** Information on a track. */
    TrackInfo getTrackInfo(int track);

    /** Enables a track. */
    void enable(int track, long positionUs);

    /** Reads a format or sample of an enabled track (END_OF_STREAM, NOTHING_READ, SAMPLE_READ...). */
    int readData(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity);

    /** Disables a track. */
    void disable(int track);

    /** Throws an error met while loading, if any. */
    void maybeThrowError() throws IOException;

    /** Whether data is buffered for a track at the position. */
    boolean continueBuffering(int track, long positionUs);

    /** Seeks to a position. */
    void seekToUs(long positionUs);

    /** The buffered position in us. */
    long getBufferedPositionUs();

    /** Releases the reader. */
    void release();
}

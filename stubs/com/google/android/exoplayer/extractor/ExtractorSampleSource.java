/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a sample source for a
 * single media file. Plain: it decodes and delivers no samples; preparing it reads the file's
 * header to learn the length of the media (the MP4 movie header), so the player can report its
 * duration, position and end. */
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSource$SampleSourceReader;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ExtractorSampleSource implements SampleSource, SampleSource$SampleSourceReader {
    /** Bytes read at most while looking for the movie header. */
    private static final long MAX_HEADER_SEARCH_BYTES = 64L * 1024 * 1024;

    private final Uri uri;
    private final UriDataSource dataSource;
    private final Allocator allocator;
    private boolean prepared;
    private long durationUs = ExoPlayer.UNKNOWN_TIME;
    private long positionUs;

    public ExtractorSampleSource(Uri uri, UriDataSource dataSource, Allocator allocator) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.allocator = allocator;
    }

    @Override
    public SampleSource$SampleSourceReader register() {
        return this;
    }

    @Override
    public synchronized boolean prepare(long positionUs) throws IOException {
        if (!prepared) {
            InputStream in = dataSource.open(uri);
            try {
                durationUs = readMp4DurationUs(new DataInputStream(in));
            } finally {
                in.close();
            }
            this.positionUs = positionUs;
            prepared = true;
        }
        return true;
    }

    @Override
    public int getTrackCount() {
        return prepared ? 1 : 0;
    }

    @Override
    public TrackInfo getTrackInfo(int track) {
        return new TrackInfo("video/mp4", durationUs);
    }

    @Override
    public void enable(int track, long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public int readData(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return durationUs != ExoPlayer.UNKNOWN_TIME && positionUs >= durationUs ? END_OF_STREAM : NOTHING_READ;
    }

    @Override
    public void disable(int track) {
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public boolean continueBuffering(int track, long positionUs) {
        return prepared;
    }

    @Override
    public void seekToUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public long getBufferedPositionUs() {
        return durationUs;
    }

    @Override
    public synchronized void release() {
        prepared = false;
    }

    /**
     * Walks the top-level MP4 boxes, and into 'moov', to the 'mvhd' box and returns duration /
     * timescale in us; UNKNOWN_TIME when the data is no MP4 file or the header is not found.
     */
    static long readMp4DurationUs(DataInputStream in) throws IOException {
        long offset = 0;
        try {
            while (offset < MAX_HEADER_SEARCH_BYTES) {
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                offset += header;
                if (type == 0x6D6F6F76) { // moov: descend into its children
                    continue;
                }
                if (type == 0x6D766864) { // mvhd
                    int version = in.readUnsignedByte();
                    skipFully(in, 3);
                    long timescale;
                    long duration;
                    if (version == 1) {
                        skipFully(in, 16);
                        timescale = in.readInt() & 0xFFFFFFFFL;
                        duration = in.readLong();
                    } else {
                        skipFully(in, 8);
                        timescale = in.readInt() & 0xFFFFFFFFL;
                        duration = in.readInt() & 0xFFFFFFFFL;
                    }
                    if (timescale == 0 || duration < 0 || duration == 0xFFFFFFFFL) {
                        return ExoPlayer.UNKNOWN_TIME;
                    }
                    return duration * 1000000L / timescale;
                }
                if (size == 0 || size < header) { // box runs to the end of the file, or is broken
                    return ExoPlayer.UNKNOWN_TIME;
                }
                skipFully(in, size - header);
                offset += size - header;
            }
        } catch (EOFException e) {
            return ExoPlayer.UNKNOWN_TIME;
        }
        return ExoPlayer.UNKNOWN_TIME;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}

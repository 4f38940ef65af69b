/*
 * Serves a whole local SRT file to ExoPlayer's text renderer as a single sample. The class is both
 * the SampleSource and its reader, and it exposes one subrip track whose length is the duration
 * given at construction. The file is read only on the first readData call. prepare sets a flag
 * that most reader methods assert, and release clears it.
 */
package com.obsalia.videoplayer.players.exoplayer;

import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSource$SampleSourceReader;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.util.Assertions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import timber.log.Timber;

public class SrtSampleSource implements SampleSource, SampleSource$SampleSourceReader {

    private final String path;
    private final TrackInfo trackInfo;
    private boolean prepared;
    /**
     * Null until the first successful read, then reused: each later readData before the end hands
     * out the same buffer again.
     */
    private ByteBuffer sampleBuffer;

    public SrtSampleSource(String pathOrUrl, long duration) {
        this.path = pathOrUrl;
        // duration must be in microseconds, because readData compares trackInfo.durationUs with
        // positionUs.
        this.trackInfo = new TrackInfo("application/x-subrip", duration);
        Timber.d("create cc source: %s", pathOrUrl);
    }

    @Override
    public final SampleSource$SampleSourceReader register() {
        return this;
    }

    @Override
    public final boolean prepare(long positionUs) {
        // Nothing is loaded here, so prepare returns true at once; the file is read later in
        // readData.
        if (!this.prepared) {
            this.prepared = true;
        }
        return true;
    }

    @Override
    public final int getTrackCount() {
        Assertions.checkState(this.prepared);
        return 1;
    }

    @Override
    public final TrackInfo getTrackInfo(int index) {
        Assertions.checkState(this.prepared);
        return this.trackInfo;
    }

    @Override
    public final void enable(int index, long positionUs) {
        Assertions.checkState(this.prepared);
        Assertions.checkState(this.prepared);
    }

    @Override
    public final int readData(int index, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        int result;
        // Returns -1 once positionUs reaches trackInfo.durationUs. Returns -2 if the file cannot be read,
        // leaving sampleBuffer null so the next call tries again. Returns -3 after handing over
        // the buffer.
        if (this.trackInfo.durationUs <= positionUs) {
            result = -1;
        } else {
            if (sampleBuffer == null) {
                try {
                    // path is opened with FileInputStream, so it has to name a local file.
                    sampleBuffer = readStream(new FileInputStream(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    return -2;
                }
            }
            sampleHolder.data = sampleBuffer;
            // size is the full length of the backing array, so for a 3000-byte file every sample
            // reports 3000 bytes.
            sampleHolder.size = sampleHolder.data.array().length;
            result = -3;
        }
        return result;
    }

    /**
     * Reads in 8192-byte chunks until read returns -1; a 20,000-byte file takes 8192, 8192 and
     * 3616. Errors inside the loop are printed and then thrown on to the caller.
     */
    private static ByteBuffer readStream(InputStream inputStream) throws IOException{
        // The output buffer starts at 8192 bytes and grows as chunks are written.
        byte[] buf = new byte[8192];
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream(buf.length);
            int n;
            while ((n = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            bos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != bos) {
                bos.close();
            }
            inputStream.close();
        }
        // toByteArray returns a fresh array, and ByteBuffer.wrap makes it the backing array that
        // readData reaches through array().
        return ByteBuffer.wrap(bos.toByteArray());
    }

    @Override
    public final void disable(int index) {
        Assertions.checkState(this.prepared);
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final boolean continueBuffering(int index, long positionUs) {
        // Always reports that buffering can continue, because the whole file is read in one piece
        // on demand.
        return true;
    }

    @Override
    public final void seekToUs(long positionUs) {
        Assertions.checkState(this.prepared);
    }

    @Override
    public final long getBufferedPositionUs() {
        // Reports 0 no matter how much has been read.
        return 0;
    }

    @Override
    public final void release() {
        // Clears prepared, so prepare(long) must run again before the methods guarded by
        // Assertions.checkState(this.prepared).
        this.prepared = false;
    }
}

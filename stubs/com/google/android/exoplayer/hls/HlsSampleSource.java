/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the sample source of an
 * HLS stream. Plain: it decodes and delivers no samples; it reports the stream's length when the
 * playlist gives it. */
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSource$SampleSourceReader;
import com.google.android.exoplayer.TrackInfo;

import java.io.IOException;

public final class HlsSampleSource implements SampleSource, SampleSource$SampleSourceReader {

    public interface EventListener {
        /** Loading failed. */
        void onLoadError(IOException e);
    }

    private final HlsChunkSource chunkSource;
    private final DefaultLoadControl loadControl;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private boolean prepared;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, Handler eventHandler, EventListener eventListener) {
        this.chunkSource = chunkSource;
        this.loadControl = loadControl;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public SampleSource$SampleSourceReader register() {
        return this;
    }

    /**
     * Reports ready at once without loading any playlist or segment, and the event listener is
     * never called; ExoPlayer's HlsSampleSource returns false here until it has loaded enough of
     * the stream to know its tracks.
     */
    @Override
    public boolean prepare(long positionUs) {
        prepared = true;
        return true;
    }

    @Override
    public int getTrackCount() {
        return prepared ? 1 : 0;
    }

    @Override
    public TrackInfo getTrackInfo(int track) {
        return new TrackInfo("application/x-mpegURL", chunkSource.getDurationUs());
    }

    @Override
    public void enable(int track, long positionUs) {
    }

    @Override
    public int readData(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
        return NOTHING_READ;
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
    }

    @Override
    public long getBufferedPositionUs() {
        return chunkSource.getDurationUs();
    }

    @Override
    public void release() {
        prepared = false;
    }
}

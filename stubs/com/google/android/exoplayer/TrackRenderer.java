/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): a renderer of one kind
 * of track. Plain: it renders nothing; on prepare it reads its sample source's tracks to learn
 * the length of the media. */
package com.google.android.exoplayer;

import android.view.Surface;

import java.io.IOException;

public abstract class TrackRenderer {

    private final SampleSource source;
    private SampleSource$SampleSourceReader reader;
    /** The surface a video renderer draws on, set by the player. */
    Surface surface;

    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }

    /** Prepares the source; returns the longest track duration in us, or ExoPlayer.UNKNOWN_TIME. */
    protected long prepare() throws IOException {
        long durationUs = ExoPlayer.UNKNOWN_TIME;
        if (source == null) {
            return durationUs;
        }
        if (reader == null) {
            reader = source.register();
        }
        if (!reader.prepare(0L)) {
            reader.maybeThrowError();
            return durationUs;
        }
        for (int i = 0; i < reader.getTrackCount(); i++) {
            TrackInfo info = reader.getTrackInfo(i);
            if (info != null && info.durationUs > durationUs) {
                durationUs = info.durationUs;
            }
        }
        return durationUs;
    }

    /** The reader of the prepared source, null before prepare. */
    protected final SampleSource$SampleSourceReader getReader() {
        return reader;
    }

    /** Called by the player with the playback position while it plays, and after seeks. */
    protected void render(long positionUs) {
    }

    protected void release() {
        if (reader != null) {
            reader.release();
            reader = null;
        }
        surface = null;
    }
}

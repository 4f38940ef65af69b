/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the video renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    }

    private final EventListener eventListener;

    public MediaCodecVideoTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source, eventHandler);
        this.eventListener = eventListener;
    }

    /** The byte argument is not read; it only selects this overload. */
    public MediaCodecVideoTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener, byte unused) {
        this(source, eventHandler, eventListener);
    }
}

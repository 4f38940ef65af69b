/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the audio renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        /** The audio output could not be set up. */
        void z_();

        /** Writing to the audio output failed. */
        void a();
    }

    private final EventListener eventListener;

    public MediaCodecAudioTrackRenderer(SampleSource source) {
        this(source, null, null);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source, eventHandler);
        this.eventListener = eventListener;
    }
}

/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the base of the decoder
 * backed renderers, with the error callbacks they share. */
package com.google.android.exoplayer;

import android.os.Handler;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        /** The decoder could not be set up. */
        void x_();

        /** The media could not be decrypted. */
        void y_();
    }

    protected final Handler eventHandler;

    protected MediaCodecTrackRenderer(SampleSource source, Handler eventHandler) {
        super(source);
        this.eventHandler = eventHandler;
    }
}

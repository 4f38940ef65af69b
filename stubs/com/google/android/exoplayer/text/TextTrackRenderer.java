/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the caption renderer.
 * Plain: it reads the length of its source but shows no captions by itself. */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public class TextTrackRenderer extends TrackRenderer {
    private final TextRenderer textRenderer;
    private final Looper textRendererLooper;
    private final SubtitleParser parser;

    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper, SubtitleParser parser) {
        super(source);
        this.textRenderer = textRenderer;
        this.textRendererLooper = textRendererLooper;
        this.parser = parser;
    }
}

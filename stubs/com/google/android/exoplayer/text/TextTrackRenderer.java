/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the caption renderer.
 * On prepare it reads its source's one sample (a whole subtitle file) and parses it; while the
 * player plays it hands the captions of the current position to the text renderer, on the
 * renderer's looper, each time they change. */
package com.google.android.exoplayer.text;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSource$SampleSourceReader;
import com.google.android.exoplayer.TrackRenderer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextTrackRenderer extends TrackRenderer {
    private final TextRenderer textRenderer;
    private final Handler textRendererHandler;
    private final SubtitleParser parser;
    private volatile List<SubtitleParser.TimedCue> timedCues = Collections.emptyList();
    private List<Cue> shownCues = Collections.emptyList();

    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper, SubtitleParser parser) {
        super(source);
        this.textRenderer = textRenderer;
        // A null looper falls back to the main thread in this stub; ExoPlayer's TextTrackRenderer
        // instead calls the text renderer directly on the player's rendering thread when it is
        // given null.
        this.textRendererHandler = new Handler(textRendererLooper != null ? textRendererLooper : Looper.getMainLooper());
        this.parser = parser;
    }

    @Override
    protected long prepare() throws IOException {
        long durationUs = super.prepare();
        SampleSource$SampleSourceReader reader = getReader();
        if (reader != null && reader.getTrackCount() > 0) {
            reader.enable(0, 0L);
            SampleHolder sample = new SampleHolder();
            int result = reader.readData(0, 0L, new MediaFormatHolder(), sample, false);
            if (result == SampleSource.SAMPLE_READ && sample.data != null) {
                // The file is parsed synchronously inside prepare, and this single sample is the
                // only one ever read; ExoPlayer's TextTrackRenderer keeps reading subtitle samples
                // while it plays and parses each one on a separate thread.
                timedCues = parser.parse(new ByteArrayInputStream(sample.data.array(), 0, sample.size));
            }
        }
        return durationUs;
    }

    @Override
    protected void render(long positionUs) {
        List<Cue> active = new ArrayList<>();
        for (SubtitleParser.TimedCue timedCue : timedCues) {
            if (timedCue.startUs <= positionUs && positionUs < timedCue.endUs) {
                active.add(timedCue.cue);
            }
        }
        if (active.equals(shownCues)) {
            return;
        }
        shownCues = active;
        final List<Cue> cues = Collections.unmodifiableList(active);
        textRendererHandler.post(new Runnable() {
            @Override
            public void run() {
                textRenderer.onCues(cues);
            }
        });
    }

    @Override
    protected void release() {
        super.release();
        timedCues = Collections.emptyList();
        shownCues = Collections.emptyList();
    }
}

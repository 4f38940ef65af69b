/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): parses a subtitle file. */
package com.google.android.exoplayer.text;

import java.io.IOException;
import java.io.InputStream;

public interface SubtitleParser {
    /** The cues of the file, each with its start and end time in us. */
    java.util.List<TimedCue> parse(InputStream inputStream) throws IOException;

    final class TimedCue {
        public final long startUs;
        public final long endUs;
        public final Cue cue;

        public TimedCue(long startUs, long endUs, Cue cue) {
            this.startUs = startUs;
            this.endUs = endUs;
            this.cue = cue;
        }
    }
}

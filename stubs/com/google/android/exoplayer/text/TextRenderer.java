/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): receives the captions to
 * show. */
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
    /** The captions to show now changed. */
    void onCues(List<Cue> cues);
}

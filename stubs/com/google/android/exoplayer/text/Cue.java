/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): one caption to show. */
package com.google.android.exoplayer.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}

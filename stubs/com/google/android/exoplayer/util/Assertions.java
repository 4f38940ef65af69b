/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): argument and state
 * checks. */
package com.google.android.exoplayer.util;

public final class Assertions {
    private Assertions() {
    }

    /** Checks a state: throws IllegalStateException when false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the player. Plain: it
 * decodes nothing. It prepares its renderers (which read the media's length), then reports the
 * states PREPARING, READY and ENDED, runs a playback clock while it should play (handing the
 * position to its renderers, so captions follow it), and reports each change to its listeners on
 * the thread that made it. Method names are the short ones the app
 * calls. */
package com.google.android.exoplayer;

import android.view.Surface;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /** Duration when the length of the media is not known. */
    long UNKNOWN_TIME = -1;

    interface Listener {
        /** The state, or whether the player should play, changed. */
        void a(boolean playWhenReady, int playbackState);

        /** Playback failed. */
        void a(ExoPlaybackException error);
    }

    final class Factory {
        private Factory() {
        }

        /** A new player with room for the given number of renderers. */
        public static ExoPlayer a(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    /** Adds a listener. */
    void a(Listener listener);

    /** Removes a listener. */
    void b(Listener listener);

    /** Prepares the player with these renderers. */
    void a(TrackRenderer... renderers);

    /** Hands the surface to draw on to a (video) renderer. */
    void a(TrackRenderer renderer, Surface surface);

    /** Takes the surface away from a (video) renderer. */
    void a(TrackRenderer renderer);

    /** Sets whether to play as soon as the player is ready. */
    void a(boolean playWhenReady);

    /** Seeks to a position in ms. */
    void a(int positionMs);

    /** The playback state (STATE_*). */
    int a();

    /** Whether the player plays when ready. */
    boolean b();

    /** Stops playback; the player can be prepared again. */
    void c();

    /** Releases the player; it cannot be used any more. */
    void d();

    /** The duration in ms, or UNKNOWN_TIME. */
    long e();

    /** The playback position in ms. */
    long f();
}

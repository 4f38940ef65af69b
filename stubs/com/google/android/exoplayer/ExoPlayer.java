/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the player. Plain: it
 * decodes nothing. It prepares its renderers (which read the media's length), then reports the
 * states PREPARING, READY and ENDED, runs a playback clock while it should play (handing the
 * position to its renderers, so captions follow it), and reports each change to its listeners on
 * the thread that made it. */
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
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** Playback failed. */
        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {
        private Factory() {
        }

        /** A new player with room for the given number of renderers. */
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    /** Adds a listener. */
    void addListener(Listener listener);

    /** Removes a listener. */
    void removeListener(Listener listener);

    /** Prepares the player with these renderers. */
    void prepare(TrackRenderer... renderers);

    /** Hands the surface to draw on to a (video) renderer. */
    void sendMessage(TrackRenderer renderer, Surface surface);

    /** Takes the surface away from a (video) renderer. */
    void blockingSendMessage(TrackRenderer renderer);

    /** Sets whether to play as soon as the player is ready. */
    void setPlayWhenReady(boolean playWhenReady);

    /** Seeks to a position in ms. */
    void seekTo(int positionMs);

    /** The playback state (STATE_*). */
    int getPlaybackState();

    /** Whether the player plays when ready. */
    boolean getPlayWhenReady();

    /** Stops playback; the player can be prepared again. */
    void stop();

    /** Releases the player; it cannot be used any more. */
    void release();

    /** The duration in ms, or UNKNOWN_TIME. */
    long getDuration();

    /** The playback position in ms. */
    long getCurrentPosition();
}

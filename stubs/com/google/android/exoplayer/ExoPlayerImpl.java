/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): the player behind
 * ExoPlayer.Factory. See ExoPlayer. */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {

    private final int rendererCount;
    private final Handler eventHandler;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private TrackRenderer[] renderers;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    /** Bumped on each prepare, stop and release, so a stale preparation result is dropped. */
    private int generation;
    private long durationMs = UNKNOWN_TIME;
    /** Position (ms) at the anchor time. */
    private long positionMs;
    /** elapsedRealtime when positionMs was taken. */
    private long anchorRealtimeMs;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && playWhenReady) {
                positionMs = durationMs;
                anchorRealtimeMs = SystemClock.elapsedRealtime();
                setState(STATE_ENDED);
            }
        }
    };

    /** Hands the position to the renderers every RENDER_INTERVAL_MS while playing. */
    private static final long RENDER_INTERVAL_MS = 200;
    private final Runnable renderRunnable = new Runnable() {
        @Override
        public void run() {
            renderAt(getCurrentPosition());
            if (!released && state == STATE_READY && playWhenReady) {
                eventHandler.postDelayed(this, RENDER_INTERVAL_MS);
            }
        }
    };

    ExoPlayerImpl(int rendererCount) {
        this.rendererCount = rendererCount;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(final TrackRenderer... renderers) {
        if (released) {
            throw new IllegalStateException("The player is released");
        }
        if (renderers.length > rendererCount) {
            throw new IllegalArgumentException(renderers.length + " renderers for a player made for " + rendererCount);
        }
        this.renderers = renderers.clone();
        final int preparation = ++generation;
        positionMs = 0;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = UNKNOWN_TIME;
        setState(STATE_PREPARING);

        // The renderers read their media off this thread; the result comes back on the
        // player's thread.
        new Thread("ExoPlayer:prepare") {
            @Override
            public void run() {
                long durationUs = UNKNOWN_TIME;
                IOException failure = null;
                try {
                    for (TrackRenderer renderer : renderers) {
                        if (renderer != null) {
                            long rendererDurationUs = renderer.prepare();
                            if (rendererDurationUs > durationUs) {
                                durationUs = rendererDurationUs;
                            }
                        }
                    }
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
                final long preparedDurationUs = durationUs;
                final IOException preparedFailure = failure;
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPrepared(preparation, preparedDurationUs, preparedFailure);
                    }
                });
            }
        }.start();
    }

    private void onPrepared(int preparation, long durationUs, IOException failure) {
        if (released || preparation != generation || state != STATE_PREPARING) {
            return;
        }
        if (failure != null) {
            setState(STATE_IDLE);
            ExoPlaybackException error = new ExoPlaybackException(failure);
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
            return;
        }
        durationMs = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
        if (durationMs != UNKNOWN_TIME && positionMs > durationMs) {
            positionMs = durationMs;
        }
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        // ExoPlayer 1.x moves on to STATE_BUFFERING until enough media is loaded, but this stub
        // reports READY as soon as preparation ends and never reports BUFFERING.
        setState(STATE_READY);
    }

    /**
     * The surface is set on the renderer at once, on the calling thread, whereas ExoPlayer 1.x
     * passes a typed message to the renderer on its playback thread.
     */
    @Override
    public void sendMessage(TrackRenderer renderer, Surface surface) {
        if (renderer != null) {
            renderer.surface = surface;
        }
    }

    /**
     * The surface is cleared at once, while ExoPlayer's blockingSendMessage waits until the
     * playback thread has delivered the message.
     */
    @Override
    public void blockingSendMessage(TrackRenderer renderer) {
        if (renderer != null) {
            renderer.surface = null;
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public void seekTo(int positionMs) {
        long position = Math.max(0, positionMs);
        if (durationMs != UNKNOWN_TIME && position > durationMs) {
            position = durationMs;
        }
        this.positionMs = position;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        generation++;
        releaseRenderers();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        generation++;
        releaseRenderers();
        released = true;
        state = STATE_IDLE;
        eventHandler.removeCallbacks(endRunnable);
        eventHandler.removeCallbacks(renderRunnable);
        listeners.clear();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /**
     * The position is the clock time since the anchor, capped at the duration, not the position of
     * decoded media as in ExoPlayer, so it keeps running even when the source yields no samples.
     */
    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += SystemClock.elapsedRealtime() - anchorRealtimeMs;
        }
        if (durationMs != UNKNOWN_TIME && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    private void renderAt(long positionMs) {
        TrackRenderer[] current = renderers;
        if (current == null) {
            return;
        }
        for (TrackRenderer renderer : current) {
            if (renderer != null) {
                renderer.render(positionMs * 1000);
            }
        }
    }

    private void releaseRenderers() {
        if (renderers != null) {
            for (TrackRenderer renderer : renderers) {
                if (renderer != null) {
                    renderer.release();
                }
            }
            renderers = null;
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyState();
        } else {
            scheduleEnd();
        }
    }

    private void notifyState() {
        scheduleEnd();
        final boolean notifiedPlayWhenReady = playWhenReady;
        final int notifiedState = state;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(notifiedPlayWhenReady, notifiedState);
                }
            }
        });
    }

    /**
     * Renders the current position at once (and on while playing); while the clock runs towards
     * a known end, the end is posted for the moment it is reached.
     */
    private void scheduleEnd() {
        eventHandler.removeCallbacks(endRunnable);
        eventHandler.removeCallbacks(renderRunnable);
        if (!released && (state == STATE_READY || state == STATE_ENDED)) {
            eventHandler.post(renderRunnable);
        }
        if (!released && state == STATE_READY && playWhenReady && durationMs != UNKNOWN_TIME) {
            eventHandler.postDelayed(endRunnable, Math.max(0, durationMs - getCurrentPosition()));
        }
    }
}

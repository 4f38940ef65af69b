/*
 * Plays a Video through ExoPlayer inside a FrameLayout and turns player state into EventBus events
 * for the controller and the rest of the app. setVideo tears down any existing player and hands
 * the video to LocalPlayerHelper. prepareVideoAt resolves the URL or path, creates the ExoPlayer
 * and has MP4Renderer build renderers; RendererCallback then prepares, attaches the surface and
 * starts playback once they arrive. A static Handler runs UpdateRunnable once a second while
 * playing to publish progress. These updates start on STATE_READY and stop on any other state, on
 * pause and on cleanup. cleanMediaPlayer2 is the teardown shared by reset, setVideo and release:
 * it stops updates, orphans any pending renderer callback and releases the player.
 */
package com.obsalia.videoplayer.players;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.obsalia.infra.model.Video;
import com.obsalia.android.root.R;
import com.obsalia.videoplayer.MediaControllerView;
import com.obsalia.videoplayer.VideoPlayerEvents.ChangeFullscreenStatusEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ChangeVideoQualityEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ClosedCaptionAvailabilityEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ErrorEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.NeedNextVideoEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.PlayerInBackgroundEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetBufferingStatusEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetDurationInMsEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPausedEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetPlayingEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.SetProgressEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.StartPlayingEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.UpdateClosedCaptionEvent;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.videoplayer.players.exoplayer.MP4Renderer;
import com.obsalia.videoplayer.players.exoplayer.RendererBuilder;
import com.obsalia.videoplayer.players.exoplayer.RendererBuilderCallback;
import com.obsalia.videoplayer.players.exoplayer.TrackType;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

/**
 * The error callbacks from the renderer and sample-source listener interfaces all end in
 * handleError or onPlaybackError, so any of them resets the player.
 */
public class LocalExoPlayer extends FrameLayout implements SurfaceHolder.Callback, ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener, MediaCodecVideoTrackRenderer.EventListener, ChunkSampleSource.EventListener, HlsSampleSource.EventListener, BaseVideoPlayer {
    /**
     * Static, so every instance shares it; each instance removes only its own positionUpdater, so
     * one player cannot cancel another player's updates.
     */
    static final Handler positionHandler = new Handler();

    /**
     * Bound to the looper of the thread that constructs this view; onEventAsync posts to it to
     * leave the EventBus background thread before rebuilding the player.
     */
    private final Handler playerHandler = new Handler();
    /**
     * UpdateRunnable holds this view only weakly, so an update still queued on the static handler
     * does not keep a released view alive.
     */
    private final Runnable positionUpdater = new UpdateRunnable(this);

    /**
     * Read by UpdateRunnable on every run; once it is false, the next run removes itself and stops
     * rescheduling.
     */
    boolean updatesRunning = false;

    @InjectView(R.id.mediacontroller_surface_2)
    protected SurfaceView surfaceView;
    @InjectView(R.id.mediacontroller_video_container)
    protected AspectRatioFrameLayout root;

    MediaControllerView controllerView;
    private LocalPlayerHelper playerHelper;
    /**
     * Last state reported to onPlayerStateChanged; togglePlayback uses STATE_ENDED to restart from
     * zero, and cleanup sets it back to STATE_IDLE.
     */
    private int playbackState = ExoPlayer.STATE_IDLE;

    /**
     * Starts from the stored quality setting, changes on quality events and is forced to false
     * when the video has no HD version.
     */
    private boolean preferHd = true;

    private String ccFilePath;
    private boolean closedCaptionAvailable;

    ExoPlayer exoPlayer;
    /**
     * Last known position in ms, written by progress updates, seeks and the renderer callback; it
     * lets a rebuilt player resume at the same point after a quality change or teardown.
     */
    int playbackPosition;
    /**
     * Set only once renderers have been built; surface callbacks need it to attach or detach the
     * surface.
     */
    TrackRenderer videoRenderer;
    /**
     * Callback of the renderer build in progress; when a build is replaced or cleaned up, its
     * callback is marked released so late results are ignored.
     */
    com.obsalia.videoplayer.players.LocalExoPlayer.RendererCallback rendererCallback;

    Video video;

    public LocalExoPlayer(Context context){
        super(context);
        // Inflation has to come first, because injection looks up surfaceView and root among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_exoplayer_2, this, true);
        ButterKnife.inject(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setLayoutParams(params);

        playerHelper = new LocalPlayerHelper(this);
        controllerView = new MediaControllerView(getContext());
        preferHd = VideoplayerSettings.getInstance().isHighQuality();

        root.setLayoutParams(params);
        root.setAspectRatioByWidth(false);


        setOnTouchListener(new OnTouchListener() {
            final LocalExoPlayer player = LocalExoPlayer.this;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A tap toggles the controls; returning false leaves the touch event unconsumed.
                if (player.controllerView.isShown()) {
                    player.controllerView.hideControls();

                } else {
                    player.post(player.getShowControllerRunnable());
                }
                return false;
            }
        });

        // Surface lifecycle callbacks attach a newly created surface to the video renderer and
        // detach it before it is destroyed.
        surfaceView.getHolder().addCallback(this);

        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public int getPlayerType() {
        return 1;
    }

    public long getCurrentVideoDurationUs() {
        // Converts whole seconds to microseconds, e.g. 90 s gives 90 * 1000 * 1000 = 90,000,000.
        // The 1000L keeps the product in long so it cannot overflow int. With no video the result
        // is 0.
        return video != null ? video.DurationInSeconds * 1000L * 1000 : 0;
    }


    /**
     * Pauses only if the player is actually playing, so a background event for a paused or
     * unprepared player changes nothing.
     */
    public void onEvent(PlayerInBackgroundEvent event) {
        if (isPlaying()) {
            pauseInBackground();
        }
    }

    final Runnable getShowControllerRunnable() {
        return new Runnable() {
            final LocalExoPlayer player = LocalExoPlayer.this;

            @Override
            public void run() {
                player.controllerView.showControls();
            }
        };
    }

    @DebugLog
    private void startPositionUpdates() {
        // The flag stops a second loop from starting, and removing pending copies first keeps at
        // most one queued update per player.
        if (positionUpdater != null && !updatesRunning) {
            updatesRunning = true;

            try {
                positionHandler.removeCallbacks(positionUpdater);
            } catch (Exception e) {
            }

            Timber.d("post position update runnable");
            // After this first post, the runnable reschedules itself every second while the player
            // is playing.
            positionHandler.post(positionUpdater);
        }
    }

    @DebugLog
    private void stopPositionUpdates() {
        if (positionUpdater != null) {
            try {
                Timber.d("stop position updates");
                // Clearing the flag also ends a run that is already executing, because the
                // runnable checks the flag before doing anything else.
                updatesRunning = false;
                positionHandler.removeCallbacks(positionUpdater);

            } catch (Exception e) {
            }
        }
    }

    public Handler getPlayerHandler() {
        return playerHandler;
    }


    final void updateProgress(int currentTime) {
        playbackPosition = currentTime;
        final SetProgressEvent progressEvent = new SetProgressEvent(currentTime);
        EventBus.getDefault().post(progressEvent);
    }

    public long getCurrentPosition() {
        // Returns 0 while no player exists, e.g. before renderers are requested or after cleanup.
        return isPlayerReady() ? exoPlayer.getCurrentPosition() : 0;
    }


    /**
     * EventBus delivers this on a background thread; the rebuild is posted to playerHandler and
     * restarts the current video at the saved position with the new quality.
     */
    public void onEventAsync(@NonNull final ChangeVideoQualityEvent event) {
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                preferHd = event.videoQualityHd;
                setVideo(video, true, playbackPosition);
            }
        });
    }

    public void onEvent(@NonNull ClosedCaptionAvailabilityEvent event) {
        closedCaptionAvailable = event.available;
    }

    /**
     * In fullscreen the container fits its aspect ratio to width. The null check covers root
     * having been cleared by the injector's reset.
     */
    public void onEvent(@NonNull ChangeFullscreenStatusEvent event) {
        if (root != null) {
            root.setAspectRatioByWidth(event.fullscreen);
        }
    }

    private boolean isPlayerReady() {
        return exoPlayer != null;
    }

    @Override
    public final void togglePlayback() {
        // Pausing keeps the player and its buffer and only stops progress updates.
        if (isPlaying()) {
            pausePlayback();
            EventBus.getDefault().post(new SetPausedEvent());

        } else {
            // With no player, e.g. after an error reset, the video is rebuilt at the saved
            // position. After STATE_ENDED it restarts at 0. Otherwise the existing player simply
            // resumes.
            if (playbackState == ExoPlayer.STATE_ENDED || exoPlayer == null) {
                setVideo(video, true, playbackState == ExoPlayer.STATE_ENDED ? 0 : playbackPosition);

            } else {
                resumePlayback();
            }
        }
    }

    @DebugLog
    private void pausePlayback() {
        exoPlayer.setPlayWhenReady(false);
        stopPositionUpdates();
    }

    @DebugLog
    private void resumePlayback() {
        exoPlayer.setPlayWhenReady(true);
        startPositionUpdates();
    }

    @DebugLog
    private void resetPlayer() {
        // Shows the paused UI and then releases the player completely, so the next play has to
        // rebuild it through setVideo.
        controllerView.showPausedState();
        cleanMediaPlayer2();
    }

    @DebugLog
    private void pauseInBackground() {
        controllerView.showPausedState();
        pausePlayback();
    }

    @Override
    public final void seek(int position) {
        playbackPosition = position;
        // Requires an existing player; unlike seekTo2 it does not check for one and does not
        // change the play state.
        exoPlayer.seekTo(position);
    }

    @Override
    public final void seekTo2(int position) {
        playbackPosition = position;
        // With a player, seeks and resumes it if paused; without one, rebuilds the video starting
        // at the requested position.
        if (isPlayerReady()) {
            exoPlayer.seekTo(position);
            if (!isPlaying()) {
                resumePlayback();
            }
        } else {
            setVideo(video, true, playbackPosition);
        }
    }

    private void setBuffering(boolean buffering) {
        SetBufferingStatusEvent bufferingEvent = new SetBufferingStatusEvent(buffering);
        EventBus.getDefault().post(bufferingEvent);
    }

    @Override
    @DebugLog
    public final void setVideo(Video video, boolean playWhenReady, int position) {
        this.video = video;
        // A null video is stored and nothing else happens. Otherwise the old player is stopped and
        // released first, so its listener and updates are gone before the helper starts the new
        // video.
        if (video != null) {
            if (isPlayerReady()) {
                exoPlayer.stop();
                cleanMediaPlayer2();
            }
            playerHelper.play(video, playWhenReady, position);
        }
    }

    @Override
    @SuppressLint("NewApi")
    @DebugLog
    public final void prepareVideoAt(Video videoToPlay, int playbackPosition) {
        try {
            // For the same id the existing object is updated in place; otherwise it is replaced. A
            // failure, e.g. a null videoToPlay while a video is set, is logged and the previous
            // video kept.
            if (video != null && video.getId() == videoToPlay.getId()) {
                video.update(videoToPlay);
            } else {
                video = videoToPlay;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (video != null) {
            VideoplayerSettings.getInstance();
            Timber.d("streaming enabled? " + false);
            controllerView.setOfflineVisible(video.isAvailableOffline());

            VideoplayerSettings.getInstance();
            String videoUrlOrPath = video.getVideoUrlOrPath(preferHd, false);

            // Without a URL or path, error code 2 is posted and no player is created.
            if (videoUrlOrPath == null) {
                postEvent(new ErrorEvent(2));
                Timber.e("playVideo failed: ERROR_CONNECTION_ERROR");
                return;
            }

            // HD is turned off for this player, not just for this video, and the HD toggle is
            // disabled.
            if (preferHd && !video.isHDAvailable()) {
                preferHd = false;
                controllerView.disableHdToggle();
            }

            // Resets the field, while the parameter of the same name goes to buildRenderers below.
            // For example, prepareVideoAt(v, 30000) leaves the field at 0 until RendererCallback
            // stores 30000.
            this.playbackPosition = 0;
            playerHelper.updateClosedCaption(ccFilePath);

            try {
                Timber.d("playVideo (HD:%s): setVideoPath %s", preferHd, videoUrlOrPath);

                ClosedCaptionTextRenderer textRenderer = null;
                // Two renderers for audio and video; a caption text renderer adds a third, and the
                // ExoPlayer is created with that count.
                int rendererCount = 2;

                if (VideoplayerSettings.getInstance().canUseExoPlayer() && closedCaptionAvailable) {
                    textRenderer = new ClosedCaptionTextRenderer(this);
                    rendererCount++;
                }

                RendererBuilder rendererBuilder;
                VideoplayerSettings.getInstance();
                VideoplayerSettings.getInstance();
                rendererBuilder = new MP4Renderer(getContext(), videoUrlOrPath, ccFilePath, textRenderer, VideoplayerSettings.getUserAgent());

                // The player exists before the build finishes so that RendererCallback can prepare
                // it with the renderers.
                exoPlayer = ExoPlayer.Factory.newInstance(rendererCount);
                exoPlayer.addListener(this);

                // The previous build's callback is marked released so its result, if it still
                // arrives, is ignored rather than applied to this new player.
                if (rendererCallback != null)
                    rendererCallback.released = true;

                rendererCallback = new RendererCallback(this);
                rendererBuilder.buildRenderers(this, rendererCallback, playbackPosition);
            } catch (Exception ex) {
                Timber.d(ex, "playVideo failed, build renderers");
            }

        }
    }

    private void onPlaybackError(Exception e) {
        Timber.d(e, "playVideo failed: %s", getCurrentVideoUrlOrPath());
        // Logs the failing URL or path, then resets the player and posts error code 1 through
        // handleError.
        if (video != null && video.getVideoPriority() == 0) {
            VideoplayerSettings.getInstance();
        }
        handleError();
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }


    private static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public final boolean isHdEnabled() {
        return preferHd;
    }

    @Override
    public final boolean isAutoQualityEnabled() {
        VideoplayerSettings.getInstance();
        return false;
    }

    @Override
    public @NonNull View getPlayerView() {
        return this;
    }

    @Override
    public @NonNull MediaControllerView getControllerView() {
        return controllerView;
    }

    @Override
    public Video getCurrentVideo() {
        return video;
    }

    @Override
    public void setCurrentVideo(Video video) {
        this.video = video;
    }

    @Override
    public String getCurrentVideoUrlOrPath() {
        if (video == null) {
            return null;
        }
        VideoplayerSettings.getInstance();
        return video.getVideoUrlOrPath(preferHd, false);
    }

    @Override
    public boolean isPlaying() {
        // Reflects play-when-ready, so it is also true while the player is buffering.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public final void release2() {
        Timber.d("destroy: %s", this);
        // Tears down in order: the player, the helper's web requests and offline server, the
        // EventBus registration, the surface callback and finally the surface. After
        // unregistering, later events no longer reach this view.
        resetPlayer();
        playerHelper.getWebClient().cancelAll();
        playerHelper.stopOfflineServer();

        EventBus.getDefault().unregister(this);

        if (surfaceView != null && surfaceView.getHolder() != null) {
            surfaceView.getHolder().removeCallback(this);

            if (surfaceView.getHolder().getSurface() != null) {
                surfaceView.getHolder().getSurface().release();
            }
        }
    }


    @Override
    public final boolean isLive() {
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface that is recreated, e.g. on returning to the foreground, is handed to the video
        // renderer, but only once renderers have been built.
        if (exoPlayer != null && videoRenderer != null && isPlayerReady()) {
            exoPlayer.sendMessage(videoRenderer, surfaceView.getHolder().getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Before the surface goes away, the video renderer is messaged synchronously and playback
        // is paused.
        if (videoRenderer != null && isPlayerReady()) {
            exoPlayer.blockingSendMessage(videoRenderer);
            pauseInBackground();
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        // Callbacks that arrive after the player has been released are ignored.
        if (exoPlayer != null) {
            playbackState = state;

            // Progress updates run only in STATE_READY.
            if (state != ExoPlayer.STATE_READY) {
                stopPositionUpdates();
            }

            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    setBuffering(true);
                    break;
                case ExoPlayer.STATE_PREPARING:
                    setBuffering(true);
                    break;
                case ExoPlayer.STATE_READY:
                    SetDurationInMsEvent durationEvent = new SetDurationInMsEvent((int) exoPlayer.getDuration());
                    EventBus.getDefault().post(durationEvent);

                    setBuffering(false);

                    // READY while paused only publishes duration and clears buffering; playing
                    // also starts the progress loop.
                    if (isPlaying()) {
                        EventBus.getDefault().post(new SetPlayingEvent());
                        startPositionUpdates();
                    }
                    break;
                case ExoPlayer.STATE_ENDED:
                    if (exoPlayer != null) {
                        // Reports the full duration so progress reaches the end, then releases the
                        // player. A position of 0 makes the next toggle restart from the
                        // beginning.
                        updateProgress((int) exoPlayer.getDuration());
                        resetPlayer();
                        playbackPosition = 0;

                        // Posted to this view's queue, so the next-video request runs after this
                        // callback and the teardown have finished.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new NeedNextVideoEvent());
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        // Player errors post error code 2 and, unlike handleError, leave the player in place.
        Timber.e("message: " + error.getCause() + " " + error.getMessage());
        postEvent(new ErrorEvent(2));
    }

    private void cleanMediaPlayer2() {
        Timber.d("LocalExoPlayer cleanMediaPlayer(): %s", this);
        stopPositionUpdates();

        // The pending callback is marked released before the player goes away, so a build that
        // finishes later does not reach a null exoPlayer.
        if (rendererCallback != null) {
            rendererCallback.released = true;
            rendererCallback = null;
        }

        if (isPlayerReady()) {
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
        }

        // A stale ENDED state cannot carry over to the next player.
        playbackState = ExoPlayer.STATE_IDLE;
    }

    public String getCurrentCCFilePath() {
        return ccFilePath;
    }

    @Override
    public void setCurrentCCFilePath(String filePath) {
        this.ccFilePath = filePath;
    }

    @Override
    public final void onCastError(int errorCode, int errorSubCode) {
    }

    @Override
    public void setClosedCaptionAvailable(boolean available) {
        this.closedCaptionAvailable = available;
    }

    public Bitmap getScreenshot() {
        Bitmap bitmap = null;
        try {
            // Captures the drawing cache of the surface's parent and copies it with createBitmap
            // so the copy outlives the disabled cache; any failure returns null.
            View view = (View) surfaceView.getParent();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final boolean isPictureInPicture() {
        return false;
    }


    /**
     * Forwards each list of caption cues from the text renderer to EventBus.
     */
    static class ClosedCaptionTextRenderer implements TextRenderer {

        final LocalExoPlayer player;

        ClosedCaptionTextRenderer(LocalExoPlayer player) {
            this.player = player;
        }

        @Override
        public final void onCues(List<Cue> cues) {
            EventBus.getDefault().post(new UpdateClosedCaptionEvent(cues));
        }
    }


    private void handleError() {
        Timber.d("onError");
        // Releases the player before posting error code 1, so listeners see a player that is
        // already reset.
        resetPlayer();
        postEvent(new ErrorEvent(1));
    }

    /**
     * x_, y_, a and z_ each go through handleError, which resets the player and posts error code
     * 1.
     */
    @Override
    public final void x_() {
        handleError();
    }

    @Override
    public final void y_() {
        handleError();
    }

    @Override
    public final void a() {
        handleError();
    }

    @Override
    public final void z_() {
        handleError();
    }

    @Override
    public final void onLoadError(IOException error) {
        Timber.e("onLoadError");
        // Load errors from the sample sources go through onPlaybackError, which logs the URL or
        // path before resetting.
        LocalExoPlayer.this.onPlaybackError(error);
    }


    /**
     * Applies a renderer build result to the player only while released is false; a newer build or
     * cleanup sets released.
     */
    static class RendererCallback implements RendererBuilderCallback {

        boolean released;
        final LocalExoPlayer player;

        RendererCallback(LocalExoPlayer player) {
            this.player = player;
        }

        @Override
        public final void onRenderersBuilt(TrackRenderer[] renderers, int currentPosition) {
            if (!released) {
                // Clearing the player's pointer means a later build will not mark this finished
                // callback as released.
                player.rendererCallback = null;
                // Picks the video renderer by its TrackType index, prepares the player, attaches
                // the current surface and starts playback in that order.
                player.videoRenderer = renderers[TrackType.VIDEO.index];
                player.exoPlayer.prepare(renderers);
                player.exoPlayer.sendMessage(player.videoRenderer, player.surfaceView.getHolder().getSurface());
                player.exoPlayer.setPlayWhenReady(true);

                EventBus.getDefault().post(new StartPlayingEvent(player.video));

                // Only a positive position causes a seek, e.g. 30000 seeks to 30 s and records it;
                // 0 starts at the beginning.
                if (currentPosition > 0) {
                    player.playbackPosition = currentPosition;
                    player.exoPlayer.seekTo(currentPosition);
                }
                LocalPlayerHelper.trackPlayback(player.video);
            }
        }

        @Override
        public final void onRendererError(Exception e) {
            // Errors from a released build are dropped, so a replaced build cannot reset the
            // current player.
            if (!released) {
                Timber.e("handleOnRenderersError");
                player.onPlaybackError(e);
            }
        }

    }


    static class UpdateRunnable implements Runnable {
        private final WeakReference<LocalExoPlayer> playerRef;

        public UpdateRunnable(LocalExoPlayer player) {
            playerRef = new WeakReference<LocalExoPlayer>(player);
        }

        @Override
        public void run() {
            LocalExoPlayer player = playerRef.get();
            if (player != null) {
                // Once updates are stopped, the runnable removes itself instead of rescheduling.
                if (!player.updatesRunning) {
                    positionHandler.removeCallbacks(this);
                    return;
                }
                try {
                    if (player.isPlaying()) {
                        player.updateProgress((int) player.getCurrentPosition());
                    }
                } catch (IllegalStateException ex) {
                }
                // Reschedules every 1000 ms only while playing, so a pause ends the loop even
                // without stopPositionUpdates.
                if (player.isPlaying()) {
                    positionHandler.postDelayed(this, 1000);
                }
            }
        }

    }

}

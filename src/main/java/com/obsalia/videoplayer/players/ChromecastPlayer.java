/*
 * Shows a casting screen and drives playback on a cast device through the shared VideoCastManager,
 * translating the remote state into VideoPlayerEvents on the EventBus. castConsumer receives cast
 * callbacks and routes them to refreshCastState, syncWithCastStatus and updateProgress.
 * syncWithCastStatus sets castConnected from the session and the current video's course, and it
 * starts a one-second Timer whose UpdateSeekbarTask hands progress polling to the handler thread.
 * setVideo records the video and, when autoStart is set, either requests the cast load through
 * PrepareCastVideoEvent or parks the video in pendingVideo until the application connects.
 * release2 cancels the timer, unregisters from the bus and detaches the consumer, leaving
 * castManager null.
 */
package com.obsalia.videoplayer.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.MediaControllerView;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoplayerSettings;
import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;
import com.obsalia.videoplayer.players.chromecast.ChromecastEvents;
import com.obsalia.videoplayer.players.chromecast.ChromecastMediaControllerView;
import com.obsalia.videoplayer.players.chromecast.ChromecastStatus;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class ChromecastPlayer extends FrameLayout implements BaseVideoPlayer {
    /**
     * Set true when setVideo starts a load or the remote state is unknown, and cleared only when a
     * status update reports playing; syncWithCastStatus passes it to
     * controllerView.setPlayStatusUnknown.
     */
    boolean loading;
    VideoCastManager castManager;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper;
     * UpdateSeekbarTask posts through it to leave the Timer thread.
     */
    Handler handler;
    /**
     * Non-null only while setVideo is waiting for the cast connection. The onApplicationConnected
     * callback replays it.
     */
    Video pendingVideo;
    /**
     * Last known position, written by setVideo, seekTo2 and each progress poll, and reused as the
     * start position when a pending video is replayed.
     */
    int playbackPosition;
    @InjectView(R.id.textCast)
    TextView castingToText;
    private ChromecastMediaControllerView controllerView;
    private Video currentVideo;
    /**
     * stopSeekbarTimer cancels this timer but does not clear the field; each sync that finds a
     * valid session builds a fresh Timer.
     */
    private Timer seekbarTimer;
    /**
     * Gate for updateProgress, recomputed only in syncWithCastStatus.
     */
    private boolean castConnected = false;
    /**
     * Read by isHdEnabled and when building the remote URL in getCurrentVideoUrlOrPath.
     */
    private boolean hdQuality = true;

    /**
     * Kept in a field so release2 can hand the same instance to removeVideoCastConsumer and then
     * drop it.
     */
    private VideoCastConsumerImpl castConsumer = new ChromecastConsumer() {
        @Override
        @DebugLog
        public void a() {
            updateCastingText();
        }

        @Override
        @DebugLog
        public void d() {
            refreshCastState();
        }

        @Override
        @DebugLog
        public void c() {
            super.c();
            stopSeekbarTimer();
        }

        @Override
        @DebugLog
        public void onFailed(int errorCode, int statusCode) {
            stopSeekbarTimer();
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated() {
            updateProgress();
        }

        @Override
        public void onRemoteMediaPlayerStatusUpdated() {
            // Returns early once release2 has set castManager to null.
            if (castManager == null) return;
            // Only the playing state clears loading; buffering or paused states leave it as it
            // was, so the controller keeps its unknown status until playback starts.
            if (castManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PLAYING)
                loading = false;
            syncWithCastStatus();
        }

        @Override
        @DebugLog
        public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
            super.onApplicationConnected(appMetadata, sessionId, wasLaunched);

            // Replays the parked video with autoStart true and the position saved by setVideo.
            // setVideo clears pendingVideo first, so the video is parked again only if the
            // connection or sync check still fails.
            if (pendingVideo != null)
                setVideo(pendingVideo, true, playbackPosition);
        }

        @Override
        public void onApplicationConnectionFailed(int errorCode) {
            super.onApplicationConnectionFailed(errorCode);
            stopSeekbarTimer();
        }

        @Override
        @DebugLog
        public void onApplicationDisconnected(int errorCode) {
            super.onApplicationDisconnected(errorCode);
            // A zero error code counts as a normal disconnect and posts no error event.
            if (errorCode != 0) {
                stopSeekbarTimer();

                EventBus.getDefault().post(new ChromecastEvents.ErrorEvent(1));
            }
        }
    };


    public ChromecastPlayer(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.player_chromecast, this, true);
        ButterKnife.bind(this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controllerView = new ChromecastMediaControllerView(context);

        handler = new Handler();

        // Quality starts from the stored setting and then changes only through the quality events
        // below.
        hdQuality = VideoplayerSettings.getInstance().isHighQuality();

        castManager = App.getCastManager();

        // Attached before the state check below so that callbacks from here on reach this player;
        // release2 detaches the same instance.
        castManager.addVideoCastConsumer(castConsumer);

        try {
            // If the manager is already connected and H() holds, the view syncs at once instead of
            // waiting for a callback; any exception is only printed.
            if (castManager.isConnected() && castManager.H()) {
                refreshCastState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Updates the label first, then the playback state; called from a consumer callback, the
     * constructor and setVideo.
     */
    final void refreshCastState() {
        updateCastingText();
        syncWithCastStatus();
    }

    final void syncWithCastStatus() {
        try {
            // Casting is active only when the cast session is valid for the current video's course
            if (currentVideo == null) {
                castConnected = false;
            } else if (!ChromecastStatus.isSessionAndCourseValid(castManager, currentVideo.CourseID)) {
                castConnected = false;
                stopSeekbarTimer();
            } else {
                castConnected = true;
            }

            // Each valid sync replaces the timer: the old one is cancelled and a new one polls
            // after 100 ms and then every 1000 ms. The paused and idle branches below cancel it
            // again, so polling continues only for playing, buffering, unknown or unlisted states.
            if (castConnected) {
                int playbackState = castManager.getPlaybackStatus();

                stopSeekbarTimer();
                seekbarTimer = new Timer();
                seekbarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, 1000);

                switch (playbackState) {
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        postEvent(new VideoPlayerEvents.SetPlayingEvent());
                        break;

                    case MediaStatus.PLAYER_STATE_PAUSED:
                        stopSeekbarTimer();
                        postEvent(new VideoPlayerEvents.SetPausedEvent());
                        break;

                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        postEvent(new VideoPlayerEvents.SetBufferingStatusEvent(true));
                        break;

                    case MediaStatus.PLAYER_STATE_IDLE:
                        postEvent(new VideoPlayerEvents.SetBufferingStatusEvent(false));
                        stopSeekbarTimer();
                        break;

                    case MediaStatus.PLAYER_STATE_UNKNOWN:
                        // Marks the load as pending so the controller shows an undetermined status
                        // until a playing status clears it.
                        loading = true;
                        postEvent(new VideoPlayerEvents.SetBufferingStatusEvent(true));
                        break;
                }

                // Runs for every state, so even a paused cast reports its position and duration
                // once per sync.
                updateProgress();
                controllerView.setPlayStatusUnknown(loading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void stopSeekbarTimer() {
        if (seekbarTimer != null) {
            seekbarTimer.cancel();
        }
    }

    /**
     * Does nothing until a sync has found a valid session. The position is posted only when the
     * remote duration is positive. When the remote reports no duration, the duration falls back to
     * the video metadata, so DurationInSeconds 90 with a remote duration of 0 posts 90000;
     * otherwise the remote value is cast to int.
     */
    final void updateProgress() {
        if (!castConnected) return;

        if (castManager == null) return;

        try {
            double duration = castManager.getMediaDuration();
            try {
                if (duration > 0) {
                    playbackPosition = (int) castManager.getCurrentMediaPosition();

                    EventBus.getDefault().post(new VideoPlayerEvents.SetProgressEvent(playbackPosition));
                }
                if (currentVideo != null && castManager.getMediaDuration() <= 0) {
                    setDuration(currentVideo.DurationInSeconds * 1000);
                } else {
                    setDuration((int) castManager.getMediaDuration());
                }
            } catch (Exception e) {
                // A failed position or duration read is logged at debug level and does not reach
                // the outer handler.
                Timber.d(e, "Failed to get current media position");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateCastingText() {
        // Needs the injected view and a live connection; otherwise the label keeps its previous
        // text.
        if (castingToText != null && castManager != null && castManager.isConnected()) {
            castingToText.setText(getResources().getString(R.string.playing_on, castManager.getDeviceName()));
        }
    }

    @Override
    public final void togglePlayback() {
        try {
            // When H() is false, the current video is loaded again from position 0 with autoStart,
            // which either starts the cast load or parks the video.
            if (castManager.H()) {
                castManager.togglePlayback();
            } else {
                setVideo(currentVideo, true, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void seek(int seek) {
        seekTo2(seek);
    }

    @Override
    public final void seekTo2(int seek) {
        try {
            castManager.seek(seek);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded even when the remote seek throws, so a later replay of a pending video starts
        // from this position.
        playbackPosition = seek;
    }

    private static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    @DebugLog
    public final void setVideo(@NonNull Video currentVideo, boolean autoStart, int playPosition) {
        // Order matters: pendingVideo is cleared before the connection check so that only the
        // latest request is parked, and the timer is stopped before the sync below can start a new
        // one.
        this.currentVideo = currentVideo;
        playbackPosition = playPosition;
        pendingVideo = null;

        stopSeekbarTimer();
        // The metadata duration is posted in ms up front, so 120 s becomes 120000, until
        // updateProgress reports the remote value.
        setDuration(currentVideo.DurationInSeconds * 1000);

        if (autoStart) {
            loading = true;
            EventBus.getDefault().post(new VideoPlayerEvents.LoadingVideoEvent(currentVideo));

            // A load is requested only when the manager is connected and the session has no
            // pending sync; otherwise the video waits for onApplicationConnected.
            if (castManager.isConnected() && !Session.get().isPendingSync()) {
                EventBus.getDefault().post(new ChromecastEvents.PrepareCastVideoEvent(currentVideo, playPosition));
            } else {
                Timber.d("setVideo: save video for later because we are not connected yet");
                pendingVideo = this.currentVideo;
            }
        }

        refreshCastState();
        syncWithCastStatus();
    }

    @Override
    public final void prepareVideoAt(@NonNull Video video, int seek) {

    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread, where view calls such as
     * showControls must run.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(VideoPlayerEvents.PlayerTouchedEvent event) {
        controllerView.showControls();
    }

    @SuppressWarnings("unused")
    public void onEvent(@NonNull VideoPlayerEvents.ChangeVideoQualityEvent e) {
        // Polling stops until the next sync creates a new timer; URLs built after this use the new
        // quality.
        hdQuality = e.videoQualityHd;
        stopSeekbarTimer();
    }

    @SuppressWarnings("unused")
    public void onEvent(VideoPlayerEvents.VideoQualityHdNotAvailableEvent event) {
        hdQuality = false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull VideoPlayerEvents.StartPlayingEvent e) {
        // Passes autoStart false, so this records the video, posts its duration and resyncs
        // without asking the cast device to load it.
        setVideo(e.video,false, 0);
    }

    public void setDuration(int duration) {
        EventBus.getDefault().post(new VideoPlayerEvents.SetDurationInMsEvent(duration));
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    public int getPlayerType() {
        return 2;
    }

    @Override
    public final boolean isHdEnabled() {
        return hdQuality;
    }

    @Override
    public final boolean isAutoQualityEnabled() {
        // Follows the same HLS cast setting that is passed when building the remote URL.
        return VideoplayerSettings.getInstance().isChromecastHlsEnabled();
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
        return currentVideo;
    }

    @Override
    public void setCurrentVideo(Video currentVideo) {
        this.currentVideo = currentVideo;
    }

    @Override
    public String getCurrentVideoUrlOrPath() {
        // Returns null when there is no video; otherwise returns the remote URL chosen by the
        // current HD flag and the HLS setting.
        return (currentVideo == null) ? null
                : currentVideo.getRemoteVideoUrl(hdQuality, VideoplayerSettings.getInstance().isChromecastHlsEnabled());
    }

    public String getCurrentCCFilePath() {
        return null;
    }

    @Override
    public void setCurrentCCFilePath(String currentCCFilePath) {

    }

    @Override
    public void setClosedCaptionAvailable(boolean ccAvailable) {

    }

    @Override
    public boolean isPlaying() {
        boolean playing;
        try {
            // Any exception from the cast manager is reported as not playing.
            playing = castManager.isRemoteMediaPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
        }
        return playing;
    }

    @Override
    public final boolean isPictureInPicture() {
        return false;
    }

    @Override
    public final void release2() {
        // The timer is stopped first. UpdateSeekbarTask checks castManager for null, so a poll
        // already queued stops the timer instead of calling into the manager.
        stopSeekbarTimer();

        EventBus.getDefault().unregister(this);
        if (castManager != null && castConsumer != null) {
            castManager.removeVideoCastConsumer(castConsumer);
        }
        castConsumer = null;
        castManager = null;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final void onCastError(int err_type, int errorCode) {
    }

    public Bitmap getScreenshot() {
        return null;
    }

    /**
     * Runs on the Timer's own thread about once a second. It does no cast work itself; it posts to
     * handler so that progress reads and EventBus posts happen on the handler's looper thread.
     */
    class UpdateSeekbarTask extends TimerTask {

        private UpdateSeekbarTask() {
            super();
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ChromecastPlayer.this.castManager == null || !ChromecastPlayer.this.castManager.isConnected()) {
                        //It is possible that castManager was released while we are executing this
                        //scheduled runnable object
                        stopSeekbarTimer();
                    } else {
                        updateProgress();
                    }
                }
            });
        }
    }

}

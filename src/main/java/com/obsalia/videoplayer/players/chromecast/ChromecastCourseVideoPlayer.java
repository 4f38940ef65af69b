/*
 * Links a course video fragment to the cast session through the app event bus. A cast request from
 * the fragment goes back out as a CastVideoEvent carrying the course's video list. A
 * CastingNewVideoEvent for a video of the same course starts the local player and marks that video
 * watched. The bus is registered on create and dropped on destroy, while the inner consumer is
 * attached to the cast manager only between resume and pause. Consumer callbacks and error events
 * reset and refresh the player view, and post poster text that shows the connection status.
 */
package com.obsalia.videoplayer.players.chromecast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.course.CourseVideoplayerFragment;
import com.obsalia.course.OnCourseVideoPlayerStateListener;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import timber.log.Timber;

public class ChromecastCourseVideoPlayer extends OnCourseVideoPlayerStateListener {
    @NonNull
    private final Context context;

    /**
     * Re-fetched from the app component on create and on resume, and may stay null.
     */
    private VideoCastManager castManager;
    private final VideoCastConsumerImpl consumer;

    public ChromecastCourseVideoPlayer(@NonNull final Context context) {
        this.context = context;
        consumer = new ChromecastCourseConsumer(context);
    }

    /**
     * Adds a copy of the course's video list to the request; without a loaded course the request
     * is dropped. In this document ChromecastService handles the resulting CastVideoEvent.
     */
    @SuppressWarnings("unused")
    @DebugLog
    public void onEventMainThread(final ChromecastEvents.PrepareCastVideoEvent event) {
        final Course course = getCourse();
        if (course != null) {
            postEvent(new ChromecastEvents.CastVideoEvent(event.video, new ArrayList<>(course.getVideos()), event.position));
        }
    }

    /**
     * The course ID check ignores casts of videos from another course, so those do not start this
     * fragment's player or mark anything watched.
     */
    @SuppressWarnings("unused")
    @DebugLog
    public void onEventMainThread(@NonNull final ChromecastEvents.CastingNewVideoEvent event) {
        final Course course = getCourse();
        if (course != null) {
            if (course.ID == event.video.CourseID) {
                startPlaying(event.video);
                postEvent(new VideoPlayerEvents.MarkVideoWatchedEvent(event.video));
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final ChromecastEvents.FinishedCastingEvent event) {
        resetPlayerView();
        updatePlayerView(false, false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final ChromecastEvents.InvalidSessionEvent event) {
        resetPlayerView();
    }

    /**
     * Every error resets playback state. Only code 1 also refreshes the view and opens the loading
     * error dialog; ChromecastService posts code 1 when queueLoad throws, while its codes 2 and 4
     * only reset.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull final ChromecastEvents.ErrorEvent event) {
        resetPlayerView();
        if (event.errorCode == 1) {
            updatePlayerView(false, false);
            showErrorMessage(R.string.chromecast_error_video_loading);
        }
    }

    @SuppressWarnings("SameParameterValue")
    @DebugLog
    private void startPlaying(@NonNull final Video video) {
        postEvent(new VideoPlayerEvents.StartPlayingEvent(video));
    }

    private void postEvent(@NonNull final Object event) {
        getAppComponent().getBus().post(event);
    }

    /**
     * Needs both a cast manager and a loaded course. It then updates the poster text and, if the
     * session belongs to this course and reports a current video, starts that video locally.
     */
    @DebugLog
    private void updateChromecastStatus() {
        if (castManager != null) {
            final Course course = getCourse();
            if (course != null) {
                showConnectionStatus();

                if (ChromecastStatus.isSessionAndCourseValid(castManager, course.ID)) {
                    final Video video = ChromecastStatus.getCurrentVideo(castManager);
                    Timber.d("updateChromecastStatus: active video: %s", video);
                    if (video != null) {
                        startPlaying(video);
                    }
                }
            }
        }
    }

    private void loadCastManager() {
        castManager = getAppComponent().getVideoCastManager();
    }

    /**
     * Bus registration here is paired with unregistering in onFragmentDestroyed.
     */
    @Override
    public final void onFragmentCreated() {
        if (getActivity() != null) {
            loadCastManager();
            getAppComponent().getBus().register(this);
        }
    }

    /**
     * Adding the consumer here and removing it in onFragmentPaused limits cast callbacks to the
     * resumed state. The status check then picks up a session that was already running.
     */
    @Override
    public final void onFragmentResumed() {
        if (getActivity() != null) {
            loadCastManager();
            if (castManager != null) {
                castManager.addVideoCastConsumer(consumer);
            }

            if (getCourse() != null) {
                updateChromecastStatus();
            }
        }
    }

    @Override
    public final void onFragmentStopped() {
    }

    @Override
    public final void onFragmentPaused() {
        if (castManager != null) {
            castManager.removeVideoCastConsumer(consumer);
        }
    }

    @Override
    public final void onFragmentDestroyed() {
        getAppComponent().getBus().unregister(this);
    }

    /**
     * Runs once the course is known, since updateChromecastStatus does nothing without one.
     */
    @Override
    public final void onCourseLoaded(final Course course) {
        updateChromecastStatus();
    }

    /**
     * The work runs through the view's post on its UI thread and re-reads the player view, because
     * it may be gone by then. For example, (true, true) refreshes the player, reruns the status
     * check and shows the loading spinner with the connecting text. (false, false) refreshes only
     * if the current player is the cast one, then shows the connection status.
     */
    private void updatePlayerView(final boolean resetConnection, final boolean enforceConnecting) {
        if (getPlayerView() != null) {
            getPlayerView().post(new Runnable() {
                @Override
                public void run() {
                    final VideoPlayerView videoPlayer = getPlayerView();
                    if (videoPlayer != null) {
                        // player type 1 is the Chromecast player
                        if (resetConnection || (videoPlayer.getPlayer() != null && videoPlayer.getPlayer().getPlayerType() == 1)) {
                            videoPlayer.refreshPlayer();
                        }

                        if (resetConnection) {
                            updateChromecastStatus();
                        }

                        if (enforceConnecting) {
                            postEvent(new VideoPlayerEvents.PosterImageSetLoadingStatusEvent(true));
                            postEvent(new VideoPlayerEvents.PosterImageTextEvent(videoPlayer.getContext().getString(R.string.chromecast_connecting)));
                        } else {
                            showConnectionStatus();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the "connected to" text with the device name only when connected and a name is known;
     * otherwise it posts an empty text event. It dereferences castManager, so that must be loaded
     * first.
     */
    private void showConnectionStatus() {
        final boolean connected = castManager.isConnected();
        final String deviceName = castManager.getDeviceName();
        if (connected && deviceName != null) {
            postEvent(new VideoPlayerEvents.PosterImageTextEvent(getActivity().getString(R.string.chromecast_connected_to, deviceName)));
        } else {
            postEvent(new VideoPlayerEvents.PosterImageTextEvent());
        }
    }

    /**
     * The dialog needs the activity; without one the message is dropped.
     */
    private void showErrorMessage(final int message) {
        if (getActivity() != null) {
            getActivity().showErrorDialog(null, getActivity().getString(message));
        }
    }

    private void resetPlayerView() {
        final VideoPlayerView videoPlayer = getPlayerView();
        if (videoPlayer != null) {
            videoPlayer.resetPlaybackState();
        }
    }

    private AppComponent getAppComponent() {
        return App.getApp(context).appComponent;
    }


    /**
     * An inner class, so its callbacks can use this player's view, bus and error helpers. The
     * resume and pause hooks add and remove it.
     */
    private final class ChromecastCourseConsumer extends ChromecastConsumer {
        private ChromecastCourseConsumer(@NonNull final Context context) {
            super(context);
        }

        @Override
        public final void onApplicationConnected(final ApplicationMetadata applicationMetadata, final String sessionId, final boolean wasLaunched) {
            super.onApplicationConnected(applicationMetadata, sessionId, wasLaunched);
            postEvent(new VideoPlayerEvents.PosterImageSetLoadingStatusEvent(false));
            showConnectionStatus();
        }

        @Override
        public final void onApplicationConnectionFailed(final int errorCode) {
            super.onApplicationConnectionFailed(errorCode);
            resetPlayerView();
            updatePlayerView(false, false);
        }

        @Override
        public final void a() {
            updatePlayerView(true, true);
        }

        @Override
        public final void d() {
        }

        @Override
        public final void c() {
            // Keeps the base flag update, then resets and refreshes the view the same way a failed
            // connection does.
            super.c();
            resetPlayerView();
            updatePlayerView(false, false);
        }

        @Override
        public final void onFailed(final int appId, final int statusCode) {
            // Status codes 8, 13, 7 and 15 map to specific dialog messages. Any other code leaves
            // messageRes at 0 and shows a toast with the unknown-error text instead. For example,
            // 7 opens the network error dialog, while 3 only shows the toast.
            resetPlayerView();
            updatePlayerView(false, false);

            int messageRes = 0;
            if (statusCode == 8) {
                messageRes = R.string.chromecast_error_internal_error;
            } else if (statusCode == 13) {
                messageRes = R.string.chromecast_error_unknown_error;
            } else if (statusCode == 7) {
                messageRes = R.string.chromecast_error_network_error;
            } else if (statusCode == 15) {
                messageRes = R.string.chromecast_error_timout;
            }

            if (messageRes != 0) {
                showErrorMessage(messageRes);
            } else {
                Toast.makeText(getActivity(), R.string.chromecast_error_unknown_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onRemoteMediaPlayerStatusUpdated() {
            VideoPlayerView videoPlayerView = getPlayerView();
            if (videoPlayerView != null) {
                final Course course = getCourse();
                // Refreshes with a connection reset only when the remote player is not idle, the
                // local player layer is hidden and the session belongs to this course. The reset
                // reruns updateChromecastStatus, which starts the remote's current video locally.
                if (course != null) {
                    // player state 1 is idle
                    if (castManager.getPlaybackStatus() != 1 && videoPlayerView.playerLayerView.getVisibility() != View.VISIBLE) {
                        if (ChromecastStatus.isSessionAndCourseValid(castManager, course.ID)) {
                            updatePlayerView(true, false);
                        }
                    }
                }
            }
        }

    }
}

/*
 * Stacks playback layers (player, poster, buffering, controller, captions, debug and error) in one
 * layout, and switches them as playback moves between poster, loading, playing, paused and error.
 * initNewPlayer picks a player implementation, based on the cast connection, the audio-only
 * setting and ExoPlayer support. It then swaps that player's view and controller into the player
 * and controller layers. Playback progress arrives as EventBus events, registered in
 * onFinishInflate and unregistered on detach or destroy. Each handler updates the shared
 * playerState and the layer visibility. playerState holds the video, position and status flags:
 * initNewPlayer reads it to restart or restore, and startVideo replaces it for each new video.
 * Most methods use mediaController and the layer fields without null checks, so they need
 * onFinishInflate to have bound the views and built the first player.
 */
package com.obsalia.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.exoplayer.text.Cue;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.course.CourseEvents.CourseLoadedEvent;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.layers.BufferingLayerView;
import com.obsalia.videoplayer.layers.CCLayerView;
import com.obsalia.videoplayer.layers.DebugLayerView;
import com.obsalia.videoplayer.layers.ErrorLayerView;
import com.obsalia.videoplayer.layers.PosterImageLayerView;
import com.obsalia.videoplayer.players.AudioPlayer;
import com.obsalia.videoplayer.players.BaseVideoPlayer;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerService;
import com.obsalia.infra.widgets.layouts.LayoutChangeNotifierLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import timber.log.Timber;

public class VideoPlayerView extends LayoutChangeNotifierLayout {

    /**
     * These layer fields are null until ButterKnife.inject runs in onFinishInflate, which is why a
     * few methods check them against null.
     */
    @InjectView BufferingLayerView bufferingLayerView;
    @InjectView public PosterImageLayerView posterImageLayerView;
    @InjectView DebugLayerView debugLayerView;
    @InjectView CCLayerView ccLayerView;
    @InjectView public ViewGroup playerLayerView;
    @InjectView public ViewGroup controllerLayerView;
    @InjectView ErrorLayerView errorLayerView;

    /**
     * Shared by all event handlers. startVideo swaps in a new instance, so a reference obtained
     * earlier from getState no longer tracks later changes.
     */
    public VideoPlayerState playerState = new VideoPlayerState();

    /**
     * Set by initNewPlayer and cleared to null by destroy.
     */
    private BaseVideoPlayer player;

    /**
     * Controller view of the current player, replaced each time initNewPlayer runs.
     */
    MediaControllerView mediaController;
    /**
     * Changed only through setClosedCaptionAvailable. It gates the caption layer and the
     * missing-caption message, and initNewPlayer broadcasts it again for each new player.
     */
    private boolean closedCaptionAvailable;
    public boolean fullscreen;
    /**
     * Non-null only while the poster's circular reveal is running. During that time the loading
     * and buffering handlers leave the poster alone, and the animation's end listener hides it
     * instead.
     */
    Animator revealAnimator;
    /**
     * Last value passed to setSystemUiVisibility(boolean). updateCaptionPadding adds the caption
     * margin only while this is true.
     */
    private boolean systemUiVisible;
    /**
     * Set by setControlsVisibility. The loading, playing and resume paths then skip showing the
     * controller layer, but showPaused shows it regardless.
     */
    private boolean controlsHidden;
    /**
     * Top of the visible display frame, taken at inflation. Afterwards it can only increase, and
     * it is used as the debug layer's top padding.
     */
    private int windowTop;
    /**
     * Previous progress position, also set by SavePositionEvent. SetProgressEvent compares each
     * new position with it to detect stalled online playback.
     */
    private int savedPosition;

    public VideoPlayerView(@NonNull Context context) {
        super(context);

        // Each constructor inflates player_view with this view as parent, attaching the layer
        // children to it straight away.
        inflateLayout(context);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.player_view, this, true);
    }

    /**
     * Injection must come first, because the click listeners and initNewPlayer both dereference
     * the layer fields.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        Rect rectangle = new Rect();
        // The context must be an Activity, or this cast throws ClassCastException.
        Window window = ((Activity) getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        windowTop = rectangle.top;

        attachClickListeners();

        // Builds the first player and shows the poster, since restoreSession is false.
        initNewPlayer(false);

        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override public void onSystemUiVisibilityChange(int visibility) {
                // Caption padding depends on the current system UI flags, so it is recomputed on
                // every visibility change.
                if (VideoplayerSettings.getInstance().isCaptionPaddingEnabled()) {
                    updateCaptionPadding();
                }
            }
        });

        // The check keeps the view from registering twice with EventBus, which rejects a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rebuilds the player and keeps playerState, so a buffering, paused or loading session is
     * started again at its stored position.
     */
    public final void refreshPlayer() {
        initNewPlayer(false);
    }

    /**
     * Releases the old player and rebuilds the player and controller views. With restoreSession
     * false, the poster is shown and the resume layers are recomputed. With it true,
     * restorePlayback runs instead.
     */
    private void initNewPlayer(boolean restoreSession) {
        Timber.d("initNewPlayer: %s -> %sx%s", restoreSession, getMeasuredWidth(), getMeasuredHeight());

        if (posterImageLayerView == null) {
            inflateLayout(getContext());
        }

        if (player != null) {
            // The old player is released before its view is detached, so it does not keep running
            // once a new one replaces it.
            player.release2();
        }

        // Both layers are emptied, so that afterwards they hold only the new player's view and
        // controller.
        playerLayerView.removeAllViews();

        controllerLayerView.removeAllViews();

        BaseVideoPlayer newPlayer;
        // The first matching rule wins: cast connected, then audio-only for playerState.courseId,
        // then ExoPlayer if the device supports it and it is enabled, else the default. For
        // example, not casting with audio-only active selects code 3.
        if (App.getCastManager().isConnected()) {
            newPlayer = VideoPlayerRegistry.create(2, getContext());
        } else if (VideoplayerSettings.getInstance().isAudioOnlyActive(playerState.courseId)) {
            newPlayer = VideoPlayerRegistry.create(3, getContext());
        } else {
            VideoplayerSettings settings = VideoplayerSettings.getInstance();

            boolean exoPlayer = VideoplayerSettings.isDeviceSupported()
                    && settings.isExoPlayerEnabled();

            if (exoPlayer) {
                newPlayer = VideoPlayerRegistry.create(1, getContext());
            } else {
                newPlayer = VideoPlayerRegistry.create(0, getContext());
            }
        }

        player = newPlayer;

        playerLayerView.addView(player.getPlayerView());

        if (!restoreSession) {
            posterImageLayerView.showPosterImage();
        }

        // The new controller starts without the previous one's duration, position or button
        // states, except for what restorePlayback puts back.
        mediaController = player.getControllerView();
        controllerLayerView.addView(mediaController);

        if (!restoreSession) {
            // With restoreSession false, updateResumeLayers chooses between the poster and the
            // player layer. With it true, restorePlayback loads the stored duration and position
            // into the new controller.
            updateResumeLayers();
        } else {
            restorePlayback();
        }

        // Listeners are re-synced with the new player: caption availability is posted, captions
        // are cleared with empty text, and the current fullscreen flag is reported.
        VideoPlayerEvents.ClosedCaptionAvailabilityEvent event = new VideoPlayerEvents.ClosedCaptionAvailabilityEvent(
                closedCaptionAvailable);
        EventBus.getDefault().post(event);

        VideoPlayerEvents.UpdateClosedCaptionEvent e = new VideoPlayerEvents.UpdateClosedCaptionEvent("");
        EventBus.getDefault().post(e);

        VideoPlayerEvents.ChangeFullscreenStatusEvent event1 = new VideoPlayerEvents.ChangeFullscreenStatusEvent(fullscreen, false);
        EventBus.getDefault().post(event1);



        // A session that was buffering, paused or loading is restarted at its stored position. For
        // example, paused at 42000 ms calls startVideo(video, true, 42000, …). The error handler
        // clears these flags first to avoid this restart.
        if (!restoreSession && (playerState.buffering || playerState.paused || playerState.courseLoading)) {
            startVideo(playerState.video, true, playerState.currentPosition, playerState.hasPrev, playerState.hasNext);
        }
    }

    public BaseVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Can run again from setControlsShown(false). setOnClickListener replaces the earlier
     * listeners, including any set by setCustomClickListener.
     */
    private void attachClickListeners() {
        if (posterImageLayerView != null) {
            posterImageLayerView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // A poster tap only acts once the course has loaded, while the poster is
                    // showing and the player layer is gone, that is, not in the resume layout.
                    if (playerState.courseLoaded &&
                        posterImageLayerView.getVisibility() == VISIBLE &&
                        playerLayerView.getVisibility() == GONE) {
                        float initialRadius;

                        // The circular reveal needs Lollipop, so older devices hide the poster at
                        // once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            posterImageLayerView.setVisibility(GONE);
                        } else {
                            int cx = (posterImageLayerView.getLeft() + posterImageLayerView.getRight()) / 2;
                            int cy = (posterImageLayerView.getTop() + posterImageLayerView.getBottom()) / 2;
                            // The radius shrinks from the poster's width to 0 over 450 ms, which
                            // clears the poster as a closing circle. For example, a poster 1080 px
                            // wide starts at radius 1080.
                            initialRadius = posterImageLayerView.getWidth();
                            revealAnimator = ViewAnimationUtils.createCircularReveal(posterImageLayerView, cx, cy, initialRadius, 0);
                            revealAnimator.addListener(new AnimatorListenerAdapter() {
                                // Clearing revealAnimator here lets setBufferingVisible and
                                // LoadingVideoEvent hide the poster directly again.
                                @Override public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    posterImageLayerView.setVisibility(GONE);
                                    revealAnimator = null;
                                }
                            });
                            revealAnimator.setDuration(450);
                            revealAnimator.start();
                        }

                        if (playerState.video != null) {
                            // A poster tap always starts from position 0, not from the stored
                            // position.
                            startVideo(playerState.video, true, 0, playerState.hasPrev, playerState.hasNext);
                            EventBus.getDefault().post(new VideoPlayerEvents.TitleImageClickedEvent());
                            mediaController.hideControlsIfPlaying();
                        }
                    }
                }
            });
        }

        if (playerLayerView != null) {
            playerLayerView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Only announces the tap; whatever reacts to it subscribes to
                    // PlayerTouchedEvent.
                    EventBus.getDefault().post(new VideoPlayerEvents.PlayerTouchedEvent());
                }
            });
        }
    }

    public void onEvent(@NonNull VideoPlayerEvents.SetDurationInMsEvent event) {
        // feed the data to the controller UI.
        playerState.video.DurationInSeconds = event.durationMs / 1000;
        mediaController.setDuration(event.durationMs);
    }

    public void onEvent(VideoPlayerEvents.ResetVideoPlayerEvent event) {
        // Returns the view to its pre-playback look: position 0, poster showing, and every other
        // layer hidden.
        resetPlaybackState();
        setLayerVisibility(false);
        posterImageLayerView.showPosterImage();
        controllerLayerView.setVisibility(View.GONE);
    }

    public final void restorePlayback() {
        // With no video there is nothing to restore, and the controller is left untouched.
        if (playerState == null || playerState.video == null) {
            return;
        }

        // The poster is moved back over the player layer only when it is hidden and playback is
        // not buffering. It then shows the course thumbnail, without a play button, over the
        // player.
        if (posterImageLayerView.getVisibility() == GONE && !playerState.buffering) {
            ViewGroup parent = (ViewGroup) posterImageLayerView.getParent();
            parent.removeView(posterImageLayerView);
            // The index is read after the removal, so index + 1 puts the poster directly after the
            // player layer, drawn above it. For example, [player, poster, buffering] becomes
            // [player, buffering], player is at index 0, and the poster goes back at 1.
            int index = parent.indexOfChild(playerLayerView);
            posterImageLayerView.setVisibility(VISIBLE);
            parent.addView(posterImageLayerView, index + 1);
            posterImageLayerView.setPlayButtonVisibility(false);

            posterImageLayerView.setImage(playerState.courseThumbnail);
        }

        // The duration is converted back to milliseconds to match the position's unit.
        mediaController.setDurationAndPosition(playerState.video.DurationInSeconds * 1000,
                                       playerState.currentPosition);
    }

    public final void startVideo(@NonNull Video video, boolean startAudioService, int startPosition, boolean hasPrev, boolean hasNext) {
        // Only courseLoaded and courseThumbnail carry over into the new state. buffering, paused,
        // courseLoading and the other flags take whatever a new VideoPlayerState holds.
        boolean wasCourseLoaded = playerState.courseLoaded;
        String thumbnail = playerState.courseThumbnail;

        playerState = new VideoPlayerState();
        playerState.courseLoaded = wasCourseLoaded;
        playerState.courseThumbnail = thumbnail;
        playerState.currentPosition = startPosition;

        playerState.hasPrev = hasPrev;
        playerState.hasNext = hasNext;

        // Setup our data
        playerState.video = video;
        playerState.courseId = video.CourseID;

        hideErrorLayer();

        // A picture-in-picture player is rebuilt with restoreSession true, so the layers are
        // restored from the new state.
        if (getPlayer() != null && getPlayer().isPictureInPicture()) {
            initNewPlayer(true);
        }

        // If the player is not AudioPlayer and startAudioService is true, AudioPlayerService is
        // stopped before the video player takes the new video.
        if (getPlayer() != null && !(getPlayer() instanceof AudioPlayer) && startAudioService) {
            getContext().stopService(new Intent(getContext(), AudioPlayerService.class));
        }

        // Option codes 3 and 4 receive hasNext and hasPrev, with the codes used as they stand.
        setControllerOption(3, hasNext);
        setControllerOption(4, hasPrev);

        // Pass the video to the player instance
        getPlayer().setVideo(video, startAudioService, startPosition);
    }

    public final void setControllerOption(int button, boolean state) {
        // Needs mediaController, so this can only be called after initNewPlayer has run.
        mediaController.setButtonState(button, state);
    }

    /** The controller option of that code (MediaControllerView.setButtonState); others are ignored. */
    public final void setLayerEnabled(int option, boolean state) {
        setControllerOption(option, state);
    }

    public VideoPlayerState getVideoPlayerState() {
        // Returns the same object as getState.
        return playerState;
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.StartPlayingEvent event) {
        hideErrorLayer();

        // Order matters here. showPlaying hides the buffering layer, then
        // setBufferingVisible(true) shows it again and sets courseLoading. The spinner stays up
        // until a SetBufferingStatusEvent turns it off.
        showPlaying();
        setBufferingVisible(true);

        if (event.video != null) {
            mediaController.setTitle(event.video.getTitle());

            // This is a reference comparison; an equal but distinct Video object still replaces
            // the stored one.
            if (event.video != playerState.video) {
                playerState.video = event.video;
            }
        }
        mediaController.setPlayButtonInvisible();
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.SetBufferingStatusEvent event) {
        setBufferingVisible(event.buffering);
        // The controller is locked for as long as buffering lasts.
        mediaController.setControlsLocked(event.buffering);
    }

    public void onEventMainThread(VideoPlayerEvents.SetPlayingEvent event) {
        // The playing look is applied only if the player confirms it is playing, so a late event
        // cannot override a pause.
        if (getPlayer() != null && getPlayer().isPlaying()) {
            showPlaying();
        }
    }

    public void onEventMainThread(VideoPlayerEvents.SetPausedEvent event) {
        showPaused();
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.FullscreenStatusChangedEvent event) {
        // fullscreen is set first because setSystemUiVisibility reads it. The bar state follows
        // whether the controller view is currently visible.
        fullscreen = event.fullscreen;
        setSystemUiVisibility(getPlayer().getControllerView().getVisibility() == VISIBLE);

        mediaController.setFullscreen(event.fullscreen);
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.SetProgressEvent event) {
        if (getPlayer() == null || !getPlayer().isPlaying()) {
            return;
        }

        int newPosition = event.progress;

        // The position is saved before the current-video check, so playerState keeps the latest
        // progress even when the seekbar is not updated.
        playerState.currentPosition = newPosition; // store our latest position so that it can be saved

        if (getPlayer() == null || getPlayer().getCurrentVideo() == null) {
            return;
        }

        mediaController.setPosition(newPosition);  // update the custom video seekbar

        // For online, non-seekable video, progress that has not moved past savedPosition counts as
        // a stall. For example, with saved 5000 and new 5000, the buffering layer shows and the
        // controls lock. A new position of 5250 hides it and unlocks them.
        if (!getPlayer().getCurrentVideo().isAvailableOffline() && !getPlayer().isSeekable()) {
            bufferingLayerView.setVisibility(playerState.currentPosition > savedPosition ? GONE : VISIBLE);
            mediaController.setControlsLocked(playerState.currentPosition <= savedPosition);
        }

        savedPosition = newPosition;
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.ErrorEvent event) {
        int errorCode = event.errorCode;

        // Analytics runs inside a try block, so a tracking failure cannot stop the recovery below.
        try {
            Video currentVideo = getPlayer().getCurrentVideo();
            if (currentVideo != null) {
                AnalyticsTracker.getInstance().trackEvent(
                        "video error",
                        currentVideo.CourseTitle + "/" + currentVideo.Title,
                        currentVideo.getRemoteVideoUrl(getPlayer().isHdEnabled(), getPlayer().isAutoQualityEnabled()));
            }
        } catch (Exception e) {
            e.printStackTrace(); // to prevent any kind of error in tracking errors
        }

        // These flags are cleared before initNewPlayer, so the rebuild does not restart the failed
        // video.
        playerState.buffering = false;
        playerState.paused = false;
        playerState.courseLoading = false;

        // re-create the player
        initNewPlayer(false);

        // Duration -1 keeps the error showing until something hides it.
        showError(getContext().getString(getErrorMessageRes(errorCode)), -1);
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.UpdateClosedCaptionEvent event) {
        // With the ExoPlayer setting on, captions come as a cue list; otherwise they come as plain
        // text.
        if (VideoplayerSettings.getInstance().isExoPlayerEnabled()) {
            List<Cue> cues = event.cues;
            ccLayerView.setCaption(cues);
        } else {
            String text = event.text;
            ccLayerView.setCaption(text);
        }
    }

    public void onEventMainThread(VideoPlayerEvents.ShowClosedCaptionErrorEvent event) {
        // The message appears only if captions are enabled and reported available. Duration 0
        // shows it for 3000 ms.
        if (VideoplayerSettings.getInstance().isCaptionEnabled() && closedCaptionAvailable) {
            String errorMessage = getContext().getString(R.string.video_has_no_closed_caption_alert);
            showError(errorMessage, 0);
        }
    }

    public void onEvent(CourseLoadedEvent event) {
        // courseLoaded enables the poster tap. The player is rebuilt only when the course is
        // audio-only, so that initNewPlayer selects code 3.
        playerState.courseLoaded = true;
        playerState.courseId = event.courseId;

        VideoplayerSettings videoplayerSettings = VideoplayerSettings.getInstance();
        if (videoplayerSettings.isAudioOnlyActive(playerState.courseId)) {
            initNewPlayer(false);
        }
    }

    public void onEvent(VideoPlayerEvents.InitNewPlayerEvent event) {
        initNewPlayer(false);
    }

    public void onEvent(VideoPlayerEvents.TriggerTogglePlaybackEvent event) {
        // restart from the beginning when less than a second is left
        if (playerState != null && playerState.video != null &&
            playerState.video.DurationInSeconds * 1000 - playerState.currentPosition < 1000) {
            startVideo(playerState.video, true, 0, playerState.hasPrev, playerState.hasNext);
        } else {
            if (playerState != null && player.getCurrentVideo() != playerState.video) {
                player.setCurrentVideo(playerState.video);
            }
            player.togglePlayback();
        }
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.SetControlsVisibilityEvent event) {
        setSystemUiVisibility(event.visible);
    }

    public void onEventMainThread(VideoPlayerEvents.LoadingVideoEvent event) {
        mediaController.hidePlayButton();
        bufferingLayerView.setVisibility(VISIBLE);
        playerState.courseLoading = true;
        // While the reveal animation runs, its end listener hides the poster instead.
        if (revealAnimator == null) {
            posterImageLayerView.setVisibility(GONE); // to hide the poster
        }
        playerLayerView.setVisibility(VISIBLE);

        if (controllerLayerView != null && !controlsHidden) {
            controllerLayerView.setVisibility(VISIBLE);
        }
        // The debug padding is reset here; setSystemUiVisibility applies windowTop again on the
        // next bar change.
        debugLayerView.setPadding(0, 0, 0, 0);

        if (VideoplayerSettings.getInstance().isDebugOverlayEnabled()) {
            debugLayerView.setVisibility(VISIBLE);
        }
    }

    public void onEventMainThread(VideoPlayerEvents.SeekToEvent event) {
        // seek and seekTo2 are called as they stand: one while seeking, the other when the seek
        // finishes.
        player.seek(event.position);
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.SeekToFinishedEvent event) {
        player.seekTo2(event.position);
    }

    public void onEventMainThread(VideoPlayerEvents.PreparedEvent event) {
        showPaused();
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.ChangeClosedCaptionActiveEvent event) {
        // When captions are turned off, the inner caption views are hidden as well as the layer,
        // with a null check on each.
        if (!event.active) {
            if (ccLayerView.captionText != null) {
                ccLayerView.captionText.setVisibility(View.INVISIBLE);
            }
            if (ccLayerView.captionLayout != null) {
                ccLayerView.captionLayout.setVisibility(View.INVISIBLE);
            }
        }

        Timber.d("change closed caption active: %s", event.active);
        ccLayerView.setVisibility(event.active ? VISIBLE : GONE);
    }

    public void onEvent(@NonNull VideoPlayerEvents.SavePositionEvent event) {
        // Gives the SetProgressEvent stall check its baseline position.
        savedPosition = event.position;
    }

    @Override protected void onDetachedFromWindow() {
        // Event delivery stops on detach, and onFinishInflate is the only place that registers, so
        // re-attaching does not resume delivery.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(@NonNull VideoPlayerEvents.ShowErrorEvent event) {
        // The event's code passes straight through, so 0, 1 and -1 keep their meanings in
        // showError.
        showError(event.message, event.errorCode);
    }

    // region Show/Hide Layers

    private void setBufferingVisible(boolean status) {
        // This also writes courseLoading, so hiding the buffering layer clears the flag
        // initNewPlayer uses to decide on a restart.
        playerState.courseLoading = status;
        if (status && revealAnimator == null) {
            posterImageLayerView.setVisibility(GONE); // to hide the poster
        }
        bufferingLayerView.setVisibility(status ? VISIBLE : GONE);
    }

    public final void updateResumeLayers() {
        // Resume layout needs a video, a position above 0, and either no audio-only mode for the
        // course or a running audio service. For example, position 30000 with audio-only active
        // and no service shows the poster.
        setLayerVisibility(playerState.video != null
                           && playerState.currentPosition > 0
                           && (!VideoplayerSettings.getInstance().isAudioOnlyActive(playerState.video.CourseID)
                               || Session.get().audioServiceRunning));
    }

    private void setLayerVisibility(boolean resume) {
        // resume true shows the player layer, plus the controller unless hidden; false shows the
        // poster. The transient layers are hidden in both cases.
        posterImageLayerView.setVisibility(resume ? GONE : VISIBLE);
        playerLayerView.setVisibility(resume ? VISIBLE : GONE);
        controllerLayerView.setVisibility(resume && !controlsHidden ? VISIBLE : GONE);
        bufferingLayerView.setVisibility(GONE);
        debugLayerView.setVisibility(GONE);
        ccLayerView.setVisibility(GONE);
        errorLayerView.setVisibility(GONE);
    }

    public final void resetPlaybackState() {
        playerState.buffering = false;
        playerState.paused = false;
        playerState.currentPosition = 0;
        // The seekbar is reset together with the state, so the two agree.
        mediaController.setPosition(0);
    }

    // endregion

    public VideoPlayerState getState() {
        return playerState;
    }

    public void setPosterImage(@NonNull String imageUrl) {
        // Stored in playerState so that startVideo keeps it and restorePlayback can show it again.
        playerState.courseThumbnail = imageUrl;
        posterImageLayerView.setImage(imageUrl);
    }

    private void showPlaying() {
        // Along with the playing look, buffering is set true, which initNewPlayer treats as a
        // session to restart.
        playerState.buffering = true;
        playerState.sessionRestored = true;
        playerState.paused = false;

        mediaController.showPlayingState();
        posterImageLayerView.setVisibility(GONE);        // hide the poster image
        bufferingLayerView.setVisibility(GONE);          // hide the buffering progress
        playerLayerView.setVisibility(VISIBLE);          // show the MediaPlayer view
        if (!controlsHidden) {
            controllerLayerView.setVisibility(VISIBLE);      // show the MediaController layer
        }

        // The caption layer shows only when captions are enabled, the player reports live, and
        // captions are available.
        ccLayerView.setVisibility(
                VideoplayerSettings.getInstance().isCaptionEnabled()
                && getPlayer().isLive()
                && closedCaptionAvailable ? VISIBLE : GONE
        );

        updateCaptionPadding();

        String videoPath = getPlayer().getCurrentVideoUrlOrPath();
        debugLayerView.setURL(videoPath);
    }

    private void showPaused() {
        playerState.buffering = false;
        playerState.paused = true;

        mediaController.showPausedState();
        posterImageLayerView.setVisibility(GONE);        // hide the poster image
        bufferingLayerView.setVisibility(GONE);          // hide the buffering progress
        playerLayerView.setVisibility(VISIBLE);          // show the MediaPlayer view
        controllerLayerView.setVisibility(VISIBLE);      // show the MediaController layer
    }

    /**
     * Takes a boolean for "controls visible" and builds flags for the inherited int overload.
     * Fullscreen with controls keeps the bars, with LAYOUT_HIDE_NAVIGATION on Jelly Bean and
     * later. Fullscreen without controls hides them. Non-fullscreen sends 0, so both bars show.
     */
    private synchronized void setSystemUiVisibility(boolean visible) {
        // Get the rectangle of the screen minus the title bar
        this.systemUiVisible = visible;
        Rect rectangle = new Rect();
        Window window = ((Activity) getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int currentWindowTop = rectangle.top;

        int newVis = 0;

        if (fullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The padding uses windowTop before it may rise. A larger frame top then becomes
                // the new baseline for later calls.
                debugLayerView.setPadding(0, windowTop, 0, 0);
                if (currentWindowTop > windowTop) {
                    windowTop = currentWindowTop;
                }
            }

            if (visible) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    }
                }
            } else {
                // hide the system bars
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    newVis = View.SYSTEM_UI_FLAG_LOW_PROFILE
                             | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                  | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                } else {
                    // Before Ice Cream Sandwich only the low-profile flag is set.
                    newVis |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                debugLayerView.setPadding(0, windowTop, 0, 0);
                if (currentWindowTop > windowTop) {
                    windowTop = currentWindowTop;
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (controllerLayerView != null) {
                // The controller fits system windows only in fullscreen, keeping its buttons clear
                // of the bars.
                controllerLayerView.setFitsSystemWindows(fullscreen);
            }
        }

        // This resolves to View.setSystemUiVisibility(int), not to this boolean overload.
        setSystemUiVisibility(newVis);

        if (!fullscreen) {
            if (controllerLayerView != null && debugLayerView != null) {
                // Outside fullscreen, this zero padding overrides the windowTop padding set on the
                // debug layer above.
                controllerLayerView.setPadding(0, 0, 0, 0);
                debugLayerView.setPadding(0, 0, 0, 0);
            }
        }

        // Runs last, because it reads the flags just applied.
        updateCaptionPadding();
    }

    public final void setBuffering(boolean b) {
        // Changes only the controller's control visibility; the buffering layer and playerState
        // stay as they are.
        mediaController.setControlsVisible(b);
    }

    public void setClosedCaptionAvailable(boolean available) {
        closedCaptionAvailable = available;
        if (playerState != null) {
            // The flag is copied into playerState and broadcast, so listeners and the state agree
            // with the field.
            playerState.closedCaption = available;
        }
        VideoPlayerEvents.ClosedCaptionAvailabilityEvent event
                = new VideoPlayerEvents.ClosedCaptionAvailabilityEvent(available);
        EventBus.getDefault().post(event);
    }

    final void updateCaptionPadding() {
        if (VideoplayerSettings.getInstance().isCaptionPaddingEnabled()) {
            Resources resources = getContext().getResources();

            int captionBottomPadding = resources.getDimensionPixelSize(R.dimen.caption_text_bottom_margin);

            // Counts as immersive only if all three flags are set.
            boolean isImmersiveMode = (getSystemUiVisibility() & SYSTEM_UI_FLAG_LOW_PROFILE) > 0 &&
                                      (getSystemUiVisibility() & SYSTEM_UI_FLAG_FULLSCREEN) > 0 &&
                                      (getSystemUiVisibility() & SYSTEM_UI_FLAG_HIDE_NAVIGATION) > 0;

            int navigationBarHeight = fullscreen && !isImmersiveMode ? Utilities.getNavigationBarHeight((Activity) getContext()) : 0;
            // For example, with a 40 px margin and a 96 px navigation bar, fullscreen but not
            // immersive: visible UI gives 136, hidden gives 96. Outside fullscreen it gives 40 or
            // 0.
            int finalCaptionBottomPadding = systemUiVisible ? captionBottomPadding + navigationBarHeight : navigationBarHeight;

            ccLayerView.setPadding(0, 0, 0, finalCaptionBottomPadding);
        }
    }

    private void showError(@NonNull String message, int duration) {
        if (errorLayerView != null) {
            // A null or empty message hides the error layer instead of showing it.
            if (message != null && !message.isEmpty()) {
                // 0 and 1 select the short and long display durations, -1 keeps the error shown
                if (duration == 0) {
                    duration = 3000;
                } else if (duration == 1) {
                    duration = 6000;
                }
                errorLayerView.setVisibility(VISIBLE);
                errorLayerView.errorText.setText(Html.fromHtml(message));
                // Any pending hide is cancelled first, so an earlier timer cannot cut a new
                // message short. Durations other than 0, 1 and -1 are used as milliseconds.
                errorLayerView.removeCallbacks(errorLayerView.hideRunnable);
                if (duration != -1) {
                    errorLayerView.postDelayed(errorLayerView.hideRunnable, duration);
                }
            } else {
                errorLayerView.setVisibility(GONE);
            }
        }
    }

    private void hideErrorLayer() {
        if (errorLayerView != null) {
            errorLayerView.setVisibility(GONE);
        }
    }

    public void setControlsVisibility(boolean visible) {
        // Remembered so that later playing, loading and resume changes leave the controller layer
        // hidden.
        controlsHidden = !visible;
        controllerLayerView.setVisibility(controlsHidden ? GONE : VISIBLE);
    }

    public void setPlayerVisibility(boolean visible) {
        // The player layer is kept hidden while the poster is visible, whatever the caller asks.
        if (posterImageLayerView != null && posterImageLayerView.getVisibility() == VISIBLE) {
            visible = false;
        }
        playerLayerView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getPlayer() != null) {
            // Passes each measured size to the player through onCastError.
            getPlayer().onCastError(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public static int getErrorMessageRes(int errorCode) {
        // Maps codes 1 to 4 to string resources. Unknown codes are logged and return the same
        // resource as code 1.
        switch (errorCode) {
            case 1:
                return 2131165424;
            case 2:
                return 2131165422;
            case 3:
                return 2131165423;
            case 4:
                return 2131165421;
            default:
                Timber.e("Unknown error code %s", errorCode);
                return 2131165424;
        }
    }

    public final void setControlsShown(boolean shown) {
        // Passes !shown, so shown true hides the controller layer. In that case the poster's play
        // button is hidden unless playing. shown false shows the play button and re-attaches the
        // default click listeners.
        setControlsVisibility(!shown);

        if (shown) {
            if (!getPlayer().isPlaying()) {
                posterImageLayerView.setPlayButtonVisibility(false);
            }
        } else {
            posterImageLayerView.setPlayButtonVisibility(true);
            attachClickListeners();
        }
    }

    /**
     * The names the video screens use for the calls above.
     */
    public final void setControllerShown(boolean shown) {
        setControlsShown(shown);
    }

    public final void showPosterAndUpdateProgress() {
        // Same as restorePlayback.
        restorePlayback();
    }

    public static int getErrorMessageId(int errorCode) {
        return getErrorMessageRes(errorCode);
    }

    public final void loadVideo(@NonNull Video video, boolean autoplay, int startPosition, boolean hasPrev, boolean hasNext) {
        // autoplay is passed as startVideo's startAudioService flag.
        startVideo(video, autoplay, startPosition, hasPrev, hasNext);
    }

    /**
     * Releases the player and stops listening to player events; the view is not used again.
     */
    public final void destroy() {
        if (player != null) {
            player.release2();
            player = null;
        }
        // The view may already be unregistered by onDetachedFromWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setCustomClickListener(View.OnClickListener listener) {
        // This replaces the default tap handling. A later attachClickListeners call, via
        // setControlsShown(false), restores the defaults.
        if (playerLayerView != null) {
            playerLayerView.setOnClickListener(listener);
        }
        if (posterImageLayerView != null) {
            posterImageLayerView.setOnClickListener(listener);
        }
    }

}

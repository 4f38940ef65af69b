/*
 * Base fragment that hosts a video player and plays the video the hosting VideoActivity asks for.
 * It also switches between fullscreen and windowed layouts as the orientation changes. onResume
 * looks the video up in the activity's course and loads it after subclasses enable their player
 * layers. Fullscreen requests arrive as bus events; user-driven ones pin the orientation and hand
 * it back to the user four seconds later through a shared handler. enterFullscreen and
 * exitFullscreen show or hide the action bar, resize the container and post the new state on the
 * bus.
 */
package com.obsalia.infra.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.course.VideoPositionHelper;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoPlayerView;

import timber.log.Timber;

/**
 * Base Video Fragment
 */
public abstract class VideoFragment extends BaseFragment {

    @Bind protected VideoPlayerView videoPlayer;
    @Bind AspectRatioFrameLayout videoPlayerContainer;
    private int videoId;
    /**
     * Last state requested through a ChangeFullscreenStatusEvent; onConfigurationChanged reads it
     * to decide whether a portrait rotation is forced back to landscape.
     */
    private boolean fullscreen;
    private final Handler handler = new Handler();
    /**
     * Created on first use by releaseOrientationDelayed and reused for every later post.
     */
    private Runnable releaseOrientationRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableStickyBus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Binding must come before enterFullscreen, which resizes videoPlayerContainer.
        ButterKnife.bind(this, view);

        if (!Utilities.isPortrait(getContext())) {
            enterFullscreen();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the video id
        videoId = -1;
        // videoId stays -1 when the host is any other activity.
        if (getActivity() instanceof VideoActivity) {
            videoId = ((VideoActivity) getActivity()).videoId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.setControllerShown(false);
        videoPlayer.showPosterAndUpdateProgress();

        // Handle orientation
        if (Utilities.isPortrait(getActivity())) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }

        final int videoId = this.videoId;
        // The cast requires the host to be a VideoActivity; with no course, nothing is loaded and
        // the player keeps its poster.
        final Course course = ((VideoActivity) getActivity()).course;
        if (course != null) {
            Video requestedVideo = VideoPositionHelper.findVideoById(videoId, course);

            // Reached when no video in the course matches videoId.
            if (requestedVideo == null) {
                // Shows the player's error message for id 4 and loads nothing.
                showError(VideoPlayerView.getErrorMessageId(4));

            } else {
                Timber.d("playVideo %s", requestedVideo);
                videoPlayer.setClosedCaptionAvailable(course.isClosedCaptionAvailable());

                // Enable the player layers
                enablePlayerLayers();
                videoPlayer.loadVideo(requestedVideo, true, 0, false, false);
            }
        }
    }

    /**
     * Subclasses attach their layers to videoPlayer here. It runs on each resume that loads a
     * video and again on each VideoPlayerInitializedEvent, so it must tolerate repeated calls.
     */
    public abstract void enablePlayerLayers();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // videoPlayer is already null once onDestroyView has run, which can happen before state is
        // saved.
        if (videoPlayer != null) {
            videoPlayer.getVideoPlayerState().saveState(outState);
        }
    }

    @Override
    public void onPause() {
        getBus().post(new VideoPlayerEvents.PlayerInBackgroundEvent());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (videoPlayer != null) {
            // The player is destroyed and the field cleared so later callbacks such as
            // onSaveInstanceState skip it.
            videoPlayer.destroy();
            videoPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With auto-rotate off, a portrait configuration while fullscreen is forced back to
        // landscape instead of leaving fullscreen; otherwise landscape enters fullscreen and
        // portrait exits it.
        if (!Utilities.isAutoRotateEnabled(getContext())
                && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && fullscreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }

    /**
     * A user request locks landscape or portrait, then hands control back to the user after four
     * seconds. A non-user request to enter fullscreen hands it back at once. Leaving fullscreen
     * restores the windowed layout here, while entering relies on the landscape paths in onResume
     * and onConfigurationChanged to call enterFullscreen.
     */
    public void onEventMainThread(@NonNull final VideoPlayerEvents.ChangeFullscreenStatusEvent event) {
        final boolean fullscreen = event.fullscreen;
        final boolean animated = event.fromUser;

        this.fullscreen = fullscreen;
        Activity activity = getActivity();
        if (fullscreen) {
            if (animated) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                releaseOrientationDelayed();
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else {
            if (animated) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                releaseOrientationDelayed();
            }
            exitFullscreen();
        }
    }

    public void onEventMainThread(@NonNull final VideoPlayerEvents.VideoPlayerInitializedEvent event) {
        enablePlayerLayers();
    }

    private void enterFullscreen() {
        setActionBarVisible(false);

        // Display.getRealSize exists from API 17 on, so older devices keep the aspect-ratio
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Display display = getActivity().getWindowManager().getDefaultDisplay();
            final Point realSize = new Point();

            display.getRealSize(realSize);
            // On wide displays, let the player fill the full height
            if (((float) realSize.x / (float) realSize.y) > 1.7722223F) {
                // Example: a 2160x1080 screen gives 2.0, above the 1.7722223 threshold, so the
                // container drops its aspect ratio and fills the height; 1280x800 gives 1.6 and
                // keeps it.
                videoPlayerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoPlayerContainer.setAspectRatioEnabled(false);
                videoPlayerContainer.requestLayout();
            }
        }

        getBus().post(new VideoPlayerEvents.FullscreenStatusChangedEvent(true));
    }

    protected final void exitFullscreen() {
        setActionBarVisible(true);

        // Undoes enterFullscreen: height back to wrap_content, centred vertically, aspect ratio on
        // again; the cast assumes the container sits in a FrameLayout.
        videoPlayerContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((FrameLayout.LayoutParams) videoPlayerContainer.getLayoutParams()).gravity =
                Gravity.CENTER_VERTICAL;
        videoPlayerContainer.setAspectRatioEnabled(true);
        videoPlayerContainer.requestLayout();

        getBus().post(new VideoPlayerEvents.FullscreenStatusChangedEvent(false));
    }

    /**
     * Each call posts the shared runnable again after 4000 ms. When it runs, it sets
     * SCREEN_ORIENTATION_USER if the fragment still has an activity and only logs exceptions.
     */
    protected final void releaseOrientationDelayed() {
        if (releaseOrientationRunnable == null) {
            releaseOrientationRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        handler.postDelayed(releaseOrientationRunnable, 4000L);
    }

    private void setActionBarVisible(boolean visible) {
        // There is no action bar unless the host is a VideoActivity, so this does nothing
        // elsewhere.
        if (getActionBar() != null) {
            if (visible) {
                getActionBar().show();
            } else {
                getActionBar().hide();
            }
        }
    }

    protected final ActionBar getActionBar() {
        if (getActivity() instanceof VideoActivity) {
            return ((VideoActivity) getActivity()).getDelegate().getSupportActionBar();
        }
        return null;
    }
}

/*
 * The phone-layout course fragment: the entries list sits under a video player container, and the
 * player switches between inline and fullscreen with orientation. Creation, resume, configuration
 * changes, player events and back presses all end in enterFullscreen or exitFullscreen. These
 * resize the container, toggle the action bar and post FullscreenStatusChangedEvent on the default
 * EventBus. When the user forces a mode, the orientation is locked, then handed back to the user
 * setting after four seconds. A course loading error shows an empty view, and its refresh posts
 * RefreshCourseEvent.
 */
package com.obsalia.course;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.infra.app.OnBackPressedListener;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class CoursePhoneFragment extends CourseVideoplayerFragment implements OnBackPressedListener
{

    @InjectView(R.id.course_container_phone_playerview)
    AspectRatioFrameLayout videoplayerContainer;
    @InjectView(R.id.course_empty_container)
    ViewGroup emptyContainer;

    /**
     * The last mode passed to onPlayerModeChanged. onConfigurationChanged reads it to keep
     * landscape while fullscreen.
     */
    private boolean fullscreen;
    /**
     * Bound to the Looper of the thread that creates the fragment. It runs orientationResetTask.
     */
    private final Handler handler = new Handler();
    /**
     * Created on first use and reused for every later post.
     */
    private Runnable orientationResetTask;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        CourseAnimationHelper.prepare(2);
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Places the superclass's entriesFragment into course_container_phone.
        // commitAllowingStateLoss does not throw if the state was already saved, but the commit
        // may then be lost on restore.
        transaction.replace(R.id.course_container_phone, entriesFragment, "courseEntriesFragment");
        transaction.commitAllowingStateLoss();
        // Starting in landscape opens the player in fullscreen straight away.
        if (!Utilities.isPortrait(getActivity()))
        {
            enterFullscreen();
        }
        return fragmentView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        final Activity activity = getActivity();
        // Re-syncs the layout with the current orientation, which may have changed while the
        // fragment was paused.
        if (Utilities.isPortrait(activity))
        {
            exitFullscreen();
        }
        else
        {
            enterFullscreen();
        }
    }

    @Override
    protected final void onPlayerModeChanged(boolean fullscreen, boolean fromUser)
    {
        this.fullscreen = fullscreen;
        final Activity activity = getActivity();
        // A user toggle locks the matching orientation and schedules the unlock. A fullscreen
        // change not from the user hands orientation back to the user setting. A non-user exit
        // only restores the inline layout.
        if (fullscreen)
        {
            if (fromUser)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                playPrevVideo();
            }
            else
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
        else
        {
            if (fromUser)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playPrevVideo();
            }
            exitFullscreen();
        }
    }

    /**
     * Each call posts another four-second run without removing earlier pending posts. When a run
     * fires, it sets USER orientation only if the fragment still has an activity.
     */
    private void playPrevVideo()
    {
        if (orientationResetTask == null)
        {
            orientationResetTask = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Activity activity = getActivity();
                        if (activity != null)
                        {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };
        }
        handler.postDelayed(orientationResetTask, 4000);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // With auto-rotate off, a portrait configuration while fullscreen forces landscape back.
        // Otherwise landscape enters fullscreen and portrait exits it.
        if (!Utilities.isAutoRotateEnabled() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullscreen)
        {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            enterFullscreen();
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            exitFullscreen();
        }
    }

    private void enterFullscreen()
    {
        setActionBarVisible(false);
        // The layout params are changed in place, so requestLayout is needed for the new height
        // and the disabled aspect ratio to take effect.
        videoplayerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoplayerContainer.setAspectRatioEnabled(false);
        videoplayerContainer.requestLayout();
        final VideoPlayerEvents.FullscreenStatusChangedEvent goFullscreenEvent = new VideoPlayerEvents.FullscreenStatusChangedEvent(true);
        EventBus.getDefault().post(goFullscreenEvent);
    }

    private void exitFullscreen()
    {
        setActionBarVisible(true);
        // Wrap-content height with the aspect ratio enabled lets the container size itself from
        // its width.
        videoplayerContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoplayerContainer.setAspectRatioEnabled(true);
        videoplayerContainer.requestLayout();
        final VideoPlayerEvents.FullscreenStatusChangedEvent exitFullscreenEvent = new VideoPlayerEvents.FullscreenStatusChangedEvent(false);
        EventBus.getDefault().post(exitFullscreenEvent);
    }

    @Override
    public final boolean handleBackPress()
    {
        boolean handled = false;
        // Only a fullscreen player consumes the press. It tells the player to leave fullscreen as
        // a non-user change, locks portrait, restores the layout, and schedules the unlock. A
        // false return leaves the press to the caller.
        if (playerView.fullscreen)
        {
            final VideoPlayerEvents.ChangeFullscreenStatusEvent exitFullscreenEvent = new VideoPlayerEvents.ChangeFullscreenStatusEvent(false, false);
            EventBus.getDefault().post(exitFullscreenEvent);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
            handled = true;
            playPrevVideo();
        }
        return handled;
    }

    //****************************************************************************
    //
    //  ERROR HANDLING
    //
    //****************************************************************************

    @Override
    public final void onEmptyRefresh()
    {
        // The empty view is hidden before the refresh event is posted.
        hideEmptyView(emptyContainer);
        getBus().post(new CourseEvents.RefreshCourseEvent());
    }

    //****************************************************************************
    //
    //  EVENTS
    //
    //****************************************************************************

    public void onEvent(CourseEvents.RefreshCourseEvent event)
    {

    }

    /**
     * EventBus delivers this on the main thread, which the orientation and layout calls need.
     */
    public void onEventMainThread(@NonNull VideoPlayerEvents.ChangeFullscreenStatusEvent changeFullscreenStatusEvent)
    {
        onPlayerModeChanged(changeFullscreenStatusEvent.fullscreen, changeFullscreenStatusEvent.fromUser);
    }

    public void onEventMainThread(CourseEvents.CourseLoadingErrorEvent errorEvent)
    {
        Timber.d("course loading error event");
        // Shows the something_went_wrong message in emptyContainer.
        showEmptyView(emptyContainer, -1, R.string.something_went_wrong, -1, true);
    }

    @Override
    protected final void onCourseLoaded(@NonNull Course course)
    {
        super.onCourseLoaded(course);
    }

}

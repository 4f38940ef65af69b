/*
 * Base class for helpers that follow the course player fragment's lifecycle. The fragment attaches
 * each helper with setFragment() and then calls the on… hooks in lifecycle order. The helper
 * reaches the fragment, its activity, the course and the player view only through a weak
 * reference, so this link does not keep a destroyed fragment alive, and every getter may return
 * null.
 */
package com.obsalia.course;

import android.support.annotation.Nullable;

import com.obsalia.infra.model.Course;
import com.obsalia.videoplayer.VideoPlayerView;

import java.lang.ref.WeakReference;

abstract public class OnCourseVideoPlayerStateListener
{
    protected WeakReference<CourseVideoplayerFragment> fragmentRef;
    /**
     * getCourse() reads the activity's course, not this field.
     */
    protected Course course = null;

    @Nullable
    public final Course getCourse()
    {
        CourseActivity activity = getActivity();
        return (activity == null ? null : activity.course);
    }

    @Nullable
    public final CourseActivity getActivity()
    {
        if (fragmentRef == null)
        {
            return null;
        }

        // The fragment's activity is cast to CourseActivity, so hosting the fragment in any other
        // activity makes this throw.
        CourseVideoplayerFragment fragment = fragmentRef.get();
        return fragment == null ?
                null :
                (CourseActivity) fragment.getActivity();
    }

    @Nullable
    public final VideoPlayerView getPlayerView()
    {
        // Unlike getActivity(), there is no null check on fragmentRef here, so setFragment() must
        // have been called first.
        CourseVideoplayerFragment fragment = fragmentRef.get();
        return fragment == null ?
                null :
                fragment.getPlayerView();
    }

    public abstract void onFragmentCreated();

    /**
     * The fragment came to the foreground again; helpers that need it override this.
     */
    public void onFragmentResumed()
    {
    }

    public abstract void onCourseLoaded(Course course);

    public abstract void onFragmentPaused();

    public abstract void onFragmentStopped();

    public abstract void onFragmentDestroyed();

    public final void setFragment(CourseVideoplayerFragment fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }
}

/*
 * Base fragment that hands the CourseActivity's course to onCourseLoaded. This happens either when
 * the course is there in onActivityCreated, or later when a CourseLoadedEvent arrives on the main
 * thread. Both paths set courseLoaded, and a subclass may get the callback from both.
 */
package com.obsalia.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.Course;

import de.greenrobot.event.EventBus;

public abstract class CourseBaseFragment extends BaseFragment
{
    protected abstract void onCourseLoaded(@NonNull Course course);

    /* package */ boolean courseLoaded = false;
    /* package */ boolean initialized  = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        enableStickyBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (getHostCourse() != null)
        {
            onCourseLoaded(getHostCourse());
            courseLoaded = true;
        }
    }

    /**
     * Returns the hosting activity's course when that activity is a
     * CourseActivity, and null otherwise.
     */
    protected final Course getHostCourse()
    {
        Course currentCourse = null;

        FragmentActivity activity = getActivity();

        if (activity instanceof CourseActivity)
        {
            currentCourse = ((CourseActivity) activity).course;
        }

        return currentCourse;
    }

    /**
     * The hosting CourseActivity's course, or null.
     */
    protected final Course getCourse()
    {
        return getHostCourse();
    }

    public void onEventMainThread(CourseEvents.CourseLoadedEvent courseLoadedEvent)
    {
        Course course = getHostCourse();

        if (course != null)
        {
            View loadingLabel = getActivity().findViewById(R.id.loadingLabel);
            // Once a course is available, the loading label is removed from its parent if it is
            // still attached.
            if (loadingLabel != null && loadingLabel.getParent() != null)
            {
                ((ViewGroup) loadingLabel.getParent()).removeView(loadingLabel);
            }

            onCourseLoaded(course);

            courseLoaded = true;
        }
    }

    /**
     * Empty hook for subclasses that want the preloaded course id.
     */
    protected void onPreloadedKey(@Nullable String key)
    {
    }

    public void onEventMainThread(CourseStickyEvents.CoursePreLoadedEvent event)
    {
        getBus().eventBus.removeStickyEvent(event);
        onPreloadedKey(event.courseId);
    }
}

/*
 * Base fragment that hands the CourseActivity's course to onCourseLoaded. This happens either when
 * the course is already there as d runs, or later when a CourseLoadedEvent arrives on the main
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
import com.obsalia.core.BaseFragment;
import com.obsalia.model.Course;

import de.greenrobot.event.EventBus;

public abstract class CourseBaseFragment extends BaseFragment
{
    protected abstract void onCourseLoaded(@NonNull Course course);

    /* package */ boolean courseLoaded = false;
    /* package */ boolean initialized  = false;

    @Override
    public void a(@Nullable Bundle savedInstanceState)
    {
        super.a(savedInstanceState);

        registerSticky();
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        if (updateActionBar() != null)
        {
            onCourseLoaded(updateActionBar());
            courseLoaded = true;
        }
    }

    /**
     * Despite the name, only returns the hosting activity's course when that activity is a
     * CourseActivity, and null otherwise.
     */
    protected final Course updateActionBar()
    {
        Course currentCourse = null;

        FragmentActivity activity = j();

        if (activity instanceof CourseActivity)
        {
            currentCourse = ((CourseActivity) activity).course;
        }

        return currentCourse;
    }

    public void onEventMainThread(CourseEvents.CourseLoadedEvent courseLoadedEvent)
    {
        Course course = updateActionBar();

        if (course != null)
        {
            View loadingLabel = j().findViewById(R.id.loadingLabel);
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
        EventBus.a().e(event);
        onPreloadedKey(event.courseId);
    }
}

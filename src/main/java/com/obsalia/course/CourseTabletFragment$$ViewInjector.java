/*
 * Fills each of a CourseTabletFragment's eleven view fields by looking up a required view by
 * resource ID in the given source and casting it to the field's type. reset sets the same eleven
 * fields back to null. inject must run before the fragment uses these fields. After reset the
 * fragment no longer holds the views.
 */
package com.obsalia.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

/**
 * Binds the views of {@link CourseTabletFragment}.
 */
public class CourseTabletFragment$$ViewInjector<T extends com.obsalia.course.CourseTabletFragment> implements ButterKnife.Injector<T>
{
    /**
     * findRequiredView fails when a view is absent and uses the description string to name the
     * field. A layout lacking any of these IDs therefore breaks here instead of leaving a null
     * field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.videoPlayerContainer = (AspectRatioFrameLayout)finder.findRequiredView(source, 2131755253, "field 'videoPlayerContainer'");
        // Kept as a plain View, so no cast is applied.
        target.videoPlayerSmallContainer = finder.findRequiredView(source, 2131755261, "field 'videoPlayerSmallContainer'");
        target.content = (LinearLayout)finder.findRequiredView(source, 2131755252, "field 'content'");
        target.emptyContainer = (FrameLayout)finder.findRequiredView(source, 2131755169, "field 'emptyContainer'");
        target.entriesContainerLandscape = (FrameLayout)finder.findRequiredView(source, 2131755255, "field 'entriesContainerLandscape'");
        target.entriesContainerPortrait = (FrameLayout)finder.findRequiredView(source, 2131755260, "field 'entriesContainerPortrait'");
        target.infoContainer = finder.findRequiredView(source, 2131755258, "field 'infoContainer'");
        target.loading = (ProgressBar)finder.findRequiredView(source, 2131755151, "field 'loading'");
        target.landscapeShadow = finder.findRequiredView(source, 2131755262, "field 'landscapeShadow'");
        target.topLine = finder.findRequiredView(source, 2131755257, "field 'topLine'");
        target.courseInfo = (CourseInfoView)finder.findRequiredView(source, 2131755259, "field 'courseInfo'");
    }

    /**
     * Clears every field that inject set, so the fragment no longer refers to views from a
     * discarded hierarchy.
     */
    @Override
    public void reset(T target)
    {
        target.videoPlayerContainer = null;
        target.videoPlayerSmallContainer = null;
        target.content = null;
        target.emptyContainer = null;
        target.entriesContainerLandscape = null;
        target.entriesContainerPortrait = null;
        target.infoContainer = null;
        target.loading = null;
        target.landscapeShadow = null;
        target.topLine = null;
        target.courseInfo = null;
    }
}

/*
 * Binds a CourseTabletFragment's view fields to views found by resource id through ButterKnife,
 * and clears them again. bind must run before the fragment uses these fields. unbind sets the same
 * twelve fields back to null so the fragment holds no references to a discarded view tree.
 */
package com.obsalia.course;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class CourseTabletFragment$$ViewBinder<T extends CourseTabletFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView on source, so a layout without any of these ids makes
   * binding fail, with the quoted string naming the field in the error. Each cast throws
   * ClassCastException if the view found has a different class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.videoContainer = (com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout) finder.findRequiredView(source, R.id.videoplayer_container, "field 'videoPlayerContainer'");
    // videoSmallContainer, infoContainer, landscapeShadow and topLine stay typed as plain View, so
    // they take no cast.
    target.videoSmallContainer = finder.findRequiredView(source, R.id.videoplayer_small_container, "field 'videoPlayerSmallContainer'");
    target.contentLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.content_layout, "field 'content'");
    target.emptyContainer = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.root_container, "field 'emptyContainer'");
    target.entriesContainer = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.course_entries_container, "field 'entriesContainer'");
    target.entriesContainerLandscape = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.course_entries_container_landscape, "field 'entriesContainerLandscape'");
    target.entriesContainerPortrait = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.course_entries_container_portrait, "field 'entriesContainerPortrait'");
    target.infoContainer = finder.findRequiredView(source, R.id.course_info_container, "field 'infoContainer'");
    target.loadingProgress = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.landscapeShadow = finder.findRequiredView(source, R.id.landscape_shadow, "field 'landscapeShadow'");
    target.topLine = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.courseInfo = (com.obsalia.course.CourseInfoView) finder.findRequiredView(source, R.id.course_info, "field 'courseInfo'");
  }

  /**
   * Nulls every field that bind assigned, until the next bind.
   */
  @Override public void unbind(T target) {
    target.videoContainer = null;
    target.videoSmallContainer = null;
    target.contentLayout = null;
    target.emptyContainer = null;
    target.entriesContainer = null;
    target.entriesContainerLandscape = null;
    target.entriesContainerPortrait = null;
    target.infoContainer = null;
    target.loadingProgress = null;
    target.landscapeShadow = null;
    target.topLine = null;
    target.courseInfo = null;
  }
}

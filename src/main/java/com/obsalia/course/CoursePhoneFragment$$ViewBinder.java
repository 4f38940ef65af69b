/*
 * Fills CoursePhoneFragment's two view fields from its layout through ButterKnife: bind looks each
 * view up by id in the source, and unbind clears both fields afterwards.
 */
package com.obsalia.course;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

public class CoursePhoneFragment$$ViewBinder<T extends CoursePhoneFragment> implements ButterKnife.ViewBinder {
  @Override public final void bind(final ButterKnife.Finder finder, final Object target, Object source) {
    CoursePhoneFragment targetView = (CoursePhoneFragment) target;
    targetView.videoplayerContainer = (AspectRatioFrameLayout) finder.findRequiredView(source, R.id.videoplayer_container, "field 'videoplayerContainer'");
    // The emptyContainer field receives the view with id root_container, and the lookup throws if
    // that id is absent.
    targetView.emptyContainer = (ViewGroup) finder.findRequiredView(source, R.id.root_container, "field 'emptyContainer'");

  }

  /**
   * Clears both fields so the fragment no longer holds the views after unbinding.
   */
  @Override public final void unbind(Object target) {
    CoursePhoneFragment targetView = (CoursePhoneFragment) target;
    targetView.videoplayerContainer = null;
    targetView.emptyContainer = null;

  }
}

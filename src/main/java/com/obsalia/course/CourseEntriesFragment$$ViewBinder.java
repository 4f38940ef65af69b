/*
 * Looks up four views by layout id through the ButterKnife finder, assigns them to a
 * CourseEntriesFragment's fields, and nulls those same fields in unbind so the fragment drops its
 * view references.
 */
package com.obsalia.course;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class CourseEntriesFragment$$ViewBinder<T extends CourseEntriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted string only labels the failure raised when a required id is absent.
    target.videosList = (BaseRecyclerView) finder.findRequiredView(source, R.id.videos_list, "field 'list'");
    target.topShadow = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    target.topLine = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  /**
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.videosList = null;
    target.topShadow = null;
    target.topLine = null;
    target.loadingBar = null;
  }
}

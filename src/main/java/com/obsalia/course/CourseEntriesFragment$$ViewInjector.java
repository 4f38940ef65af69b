/*
 * Binds CourseEntriesFragment's view fields to views found in its inflated layout, and later
 * clears them. inject looks up each required view by its R.id and casts it to the field's type,
 * and reset sets the same seven fields back to null.
 */
package com.obsalia.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

@SuppressWarnings("all")
public class CourseEntriesFragment$$ViewInjector<T extends CourseEntriesFragment> implements ButterKnife.Injector<T> {

   /**
    * Reached from CourseEntriesFragment.onCreateView through ButterKnife.inject(this, view), so
    * source is the freshly inflated view. The string passed with each id names the field for the
    * error ButterKnife raises when a required view is absent.
    */
   @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      target.list = (BaseRecyclerView) finder.findRequiredView(source, R.id.video_list, "field 'list'");
      target.topShadow = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
      target.topLine = finder.findRequiredView(source, R.id.toolbar_line, "field 'topLine'");
      target.progressContainer = (ViewGroup) finder.findRequiredView(source, R.id.course_progress_container, "field 'progressContainer'");
      target.progress = (ProgressBar) finder.findRequiredView(source, R.id.course_progress, "field 'progress'");
      target.progressText = (TextView) finder.findRequiredView(source, R.id.course_progress_text, "field 'progressText'");
      target.loading = (ProgressBar) finder.findRequiredView(source, R.id.offline_loading, "field 'loading'");
   }

   /**
    * Clears the same seven fields that inject sets, so the fragment no longer holds references to
    * views from a destroyed layout.
    */
   @Override public void reset(T target) {
      target.list = null;
      target.topShadow = null;
      target.topLine = null;
      target.progressContainer = null;
      target.progress = null;
      target.progressText = null;
      target.loading = null;
   }
}

/*
 * Fills a course-entry view holder's view fields from a source view through ButterKnife's finder,
 * and clears them on unbind; bind must run before the holder reads its fields.
 */
package com.obsalia.course;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.images.CourseImage;

public class CourseEntriesAdapter$CourseEntriesViewHolder$$ViewBinder<T extends CourseEntriesAdapter.CourseEntriesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(ButterKnife.Finder finder, T target, Object source) {
    // Title is the only required view: the finder fails, citing "field 'title'", when it is
    // absent, so every layout used here must contain it.
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    // Optional lookups leave the field null when the id is missing, so holder code must null-check
    // these.
    target.access = (ImageView) finder.findOptionalView(source, com.obsalia.android.root.R.id.access);
    target.length = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.length);
    target.watched = (ImageView) finder.findOptionalView(source, com.obsalia.android.root.R.id.watched);
    target.offline = (ImageView) finder.findOptionalView(source, com.obsalia.android.root.R.id.offline);
    target.loading = finder.findOptionalView(source, com.obsalia.android.root.R.id.loading);
    target.image = (CourseImage) finder.findOptionalView(source, R.id.image);
    target.subtitle = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.subtitle);
  }

  /**
   * Nulling each field stops the holder from keeping its views reachable.
   */
  @Override public final void unbind(T target) {
    target.title = null;
    target.access = null;
    target.length = null;
    target.watched = null;
    target.offline = null;
    target.loading = null;
    target.image = null;
    target.subtitle = null;
  }
}

/*
 * Fills a search result row holder's text views from its item view and sets them back to null on
 * unbind. Title and course are required in the layout.
 */
package com.obsalia.search;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchVideosAdapter$SearchVideosViewHolder$$ViewBinder<T extends SearchVideosAdapter.SearchVideosViewHolder> implements ButterKnife.ViewBinder {

  @Override
  public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    T holder = (T) target;

    // The title id comes from the support design library's R class, unlike the other ids, which
    // come from the app's R class.
    holder.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    holder.course = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.course, "field 'course'");
    // Facts, release date and duration are optional, so layouts without them leave these fields
    // null and code using the holder must allow for that.
    holder.facts = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.facts);
    holder.releaseDate = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.release_date);
    holder.duration = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.duration);
  }

  @Override
  public final void unbind(Object target) {
    T holder = (T) target;

    holder.title = null;
    holder.course = null;
    holder.facts = null;
    holder.releaseDate = null;
    holder.duration = null;
  }
}

/*
 * Binds the search screen's view pager and tab indicator onto a SearchActivity, and clears them
 * again on unbind. All four public overloads cast the target to T and route into one private bind
 * or unbind routine, so callers get the same result whichever signature they use.
 */
package com.obsalia.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.filter.FilterActivity;
import com.obsalia.filter.FilterActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends FilterActivity$$ViewBinder {

  @Override
  public final void bind(ButterKnife.Finder finder, FilterActivity activity, Object source) {
    bindViews(finder, (T) activity, source);
  }

  @Override
  public final void bind(ButterKnife.Finder finder, Object activity, Object source) {
    bindViews(finder, (T) activity, source);
  }

  @Override
  public final void unbind(FilterActivity activity) {
    unbindViews((T) activity);
  }

  @Override
  public final void unbind(Object activity) {
    unbindViews((T) activity);
  }

  private void bindViews(ButterKnife.Finder finder, T activity, Object source) {
    // The parent binding runs first so the inherited filter views are set before the
    // search-specific ones.
    super.bind(finder, activity, source);

    // Both views are looked up as required, so a layout without either id makes the bind fail.
    activity.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    activity.pagerIndicator = (TabLayout) finder.findRequiredView(source, R.id.indicator, "field 'pagerIndicator'");
  }

  private void unbindViews(T activity) {
    super.unbind(activity);

    activity.pager = null;
    activity.pagerIndicator = null;
  }
}

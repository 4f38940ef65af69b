/*
 * Binds the two views of a BaseEndlessListFragment. inject looks up each view by id as an optional
 * view and casts it into the fragment's field, so a view missing from the layout leaves its field
 * null instead of failing. reset clears both fields again.
 */
package com.obsalia.core.list;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.core.list.views.EndlessRecyclerView;

// Generated code from Butter Knife. Do not modify! 
public class BaseEndlessListFragment$$ViewInjector<T extends BaseEndlessListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, 2131755159);
    target.recyclerView = (EndlessRecyclerView) view;
    view = finder.findOptionalView(source, 2131755151);
    target.loadingBar = (ProgressBar) view;
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.loadingBar = null;
  }
}

/*
 * Binds BrowseListFragment's loadingBar and listView to the views with ids loading_bar and
 * list_view, and clears both fields again in reset.
 */
package com.obsalia.browse;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class BrowseListFragment$$ViewInjector<T extends BrowseListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    // findRequiredView gets the field name for its error message when a view id is not found in
    // the layout.
    target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
  }

  @Override public void reset(T target) {
    // Setting both fields to null leaves no view references behind once the view is gone.
    target.loadingBar = null;
    target.listView = null;
  }
}

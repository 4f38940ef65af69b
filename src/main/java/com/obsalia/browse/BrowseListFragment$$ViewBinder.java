/*
 * Binds BrowseListFragment's views for ButterKnife: bind() looks up the loading bar and the list
 * in the source view by id and casts them to their field types. unbind() clears both fields, so
 * the fragment keeps no views after unbinding.
 */
package com.obsalia.browse;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class BrowseListFragment$$ViewBinder<T extends BrowseListFragment> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    BrowseListFragment fragment = (BrowseListFragment) target;
    View view;
    // findRequiredView fails if the id is missing; the text names the field in that error.
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
    fragment.loadingBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    fragment.listView = (BaseRecyclerView) view;
  }

  @Override public final void unbind(Object target) {
    BrowseListFragment fragment = (BrowseListFragment) target;
    fragment.loadingBar = null;
    fragment.listView = null;
  }
}

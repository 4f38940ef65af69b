/*
 * Connects a PlaylistsFragment to its loading bar and list view by id. Both views are required.
 * unbind sets both fields back to null.
 */
package com.obsalia.playlists;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class PlaylistsFragment$$ViewBinder<T extends PlaylistsFragment> implements ButterKnife.ViewBinder {
  @Override public final void bind(final ButterKnife.Finder finder, Object target, Object source) {
    // The interface is raw here, so the target arrives as Object and has to be cast.
    PlaylistsFragment fragment = (PlaylistsFragment) target;
    fragment.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
    fragment.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'listView'");
  }

  @Override public final void unbind(Object target) {
    PlaylistsFragment fragment = (PlaylistsFragment) target;
    fragment.loadingBar = null;
    fragment.listView = null;
  }
}

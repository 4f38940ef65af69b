/*
 * Binds a PlaylistDetailFragment's list and loading-bar fields to views looked up by id in the
 * given root, and clears both fields again on unbind.
 */
package com.obsalia.playlists;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class PlaylistDetailFragment$$ViewBinder<T extends PlaylistDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(final ButterKnife.Finder finder, final T t, Object obj) {
        // The quoted field name only labels the error raised when this id is absent.
        t.listView = (BaseRecyclerView) finder.findRequiredView(obj, R.id.list, "field 'listView'");
        t.loadingBar = (ProgressBar) finder.findRequiredView(obj, R.id.loading, "field 'loadingBar'");
    }

    @Override
    public final void unbind(T t) {
        // Nulling both fields keeps the fragment from holding views after they are destroyed.
        t.listView = null;
        t.loadingBar = null;
    }
}

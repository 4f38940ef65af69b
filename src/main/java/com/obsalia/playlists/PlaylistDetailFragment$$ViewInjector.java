/*
 * Binds the two views of a PlaylistDetailFragment: inject finds each required view in source by
 * its id through the finder, casts it and stores it in the target's field, and reset sets both
 * fields back to null.
 */
package com.obsalia.playlists;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

@SuppressWarnings("unchecked")
public class PlaylistDetailFragment$$ViewInjector<T extends com.obsalia.playlists.PlaylistDetailFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (BaseRecyclerView) view;
        view = finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
        target.loadingBar = (ProgressBar) view;
    }

    @Override public void reset(T target) {
        target.listView = null;
        target.loadingBar = null;
    }
}

/*
 * Binds the move dialog's list and progress bar from the inflated layout to its fields, and clears
 * both references on reset.
 */
package com.obsalia.playlist.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class MovePlaylistItemPlaylistDialog$$ViewInjector<T extends MovePlaylistItemPlaylistDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes the field's name, so a missing view is reported under that name.
        target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.dialog_recycler_content_layout_list, "field 'listView'");
        target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.dialog_recycler_content_layout_progress_bar, "field 'loadingBar'");
    }

    @Override public void reset(T target) {
        // Both references are dropped together so neither outlives the layout.
        target.listView = null;
        target.loadingBar = null;
    }
}

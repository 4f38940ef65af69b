/*
 * Binds the move dialog row's status radio button onto its view holder, on top of the playlist row
 * views that the parent binder fills, and clears it again on unbind.
 */
package com.obsalia.playlists.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.playlists.PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder;

public class MovePlaylistItemPlaylistDialogAdapter$MovePlaylistViewHolder$$ViewBinder<T extends MovePlaylistItemPlaylistDialogAdapter.MovePlaylistViewHolder> extends PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // A layout without the status id fails here at bind time instead of leaving the field
        // null.
        target.statusRadio = (RadioButton) finder.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.statusRadio = null;
    }
}

/*
 * Adapter for the playlist chooser list. It reuses PlaylistsAdapter binding and swaps in its own
 * row layout and a view holder that adds a status icon and a progress bar. Each row is then
 * adjusted from the playlist's loading and membership flags and from its item count.
 */
package com.obsalia.playlists.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Playlist;
import com.obsalia.playlists.PlaylistsAdapter;

import java.util.ArrayList;

public class ChoosePlaylistAdapter extends PlaylistsAdapter {

    public ChoosePlaylistAdapter(Context context, ArrayList<Playlist> data) {
        super(context, data);
    }

    @Override
    @LayoutRes
    public final int getLayoutRes() {
        return R.layout.list_item_dialog_playlists;
    }

    @Override
    public final PlaylistsViewHolder createViewHolder(View view) {
        // Every holder is a ChoosePlaylistViewHolder, which is what makes the cast in bindPlaylist
        // valid.
        return new ChoosePlaylistViewHolder(view);
    }

    @Override
    public final void bindPlaylist(int position, PlaylistsViewHolder viewHolder) {
        // The parent fills the shared row fields first, and the status views are changed after it.
        super.bindPlaylist(position, viewHolder);
        ChoosePlaylistViewHolder holder = (ChoosePlaylistViewHolder) viewHolder;
        Playlist playlist = (Playlist) getItem(position);

        // While loading, the spinner replaces the icon; INVISIBLE keeps the icon's space, so the
        // row layout does not shift.
        if (playlist.loading) {
            holder.statusIcon.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // The icon shows whether the course is already in this playlist or can be added to it.
        if (playlist.isInPlaylist) {
            holder.statusIcon.setImageResource(R.drawable.ic_playlist_in);
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_playlist_add);
        }

        // A playlist with exactly 200 items is drawn in the disabled colour with regular Roboto;
        // ChoosePlaylistDialog also refuses clicks on such rows.
        if (playlist.getItemCount() == 200) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.playlist_disabled));
            holder.titleView.setTypeface(Assets.getRobotoRegular(App.getApp(context).appComponent.getAssetManager()));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public class ChoosePlaylistViewHolder extends PlaylistsAdapter.PlaylistsViewHolder {
        @Bind(R.id.status) public ImageView statusIcon;
        @Bind(R.id.progress) public ProgressBar progressBar;

        public ChoosePlaylistViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

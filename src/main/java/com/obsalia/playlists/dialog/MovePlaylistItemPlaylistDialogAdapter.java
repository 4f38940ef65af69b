/*
 * Renders the playlists offered as targets when moving items, marks the chosen row's radio, and
 * greys out playlists that cannot take the items. Each new view holder's title colours and
 * typeface are captured as defaults. Every bind restores them before applying the dimming rules,
 * so a recycled row never keeps another playlist's styling.
 */
package com.obsalia.playlists.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Playlist;
import com.obsalia.playlists.PlaylistsAdapter;

import java.util.ArrayList;

public class MovePlaylistItemPlaylistDialogAdapter extends PlaylistsAdapter {
    private final ArrayList<Integer> itemIds;
    private final int playlistId;
    private Typeface       typeface;
    private ColorStateList textColors;
    /**
     * Position of the chosen row; -1 leaves every radio unchecked.
     */
    public int selectedIndex = -1;

    public MovePlaylistItemPlaylistDialogAdapter(Context context, ArrayList<Playlist> playlists,
                                                 ArrayList<Integer> itemIds, int playlistId) {
        super(context, playlists);
        this.itemIds = itemIds;
        this.playlistId = playlistId;
    }

    @Override
    @LayoutRes
    public final int getLayoutRes() {
        return R.layout.list_item_dialog_move_playlist;
    }

    @Override
    public final PlaylistsViewHolder createViewHolder(View view) {
        MovePlaylistViewHolder viewHolder = new MovePlaylistViewHolder(view);
        // Each new holder refreshes these from its freshly inflated title view, and bindPlaylist
        // restores them before any dimming.
        textColors = viewHolder.titleView.getTextColors();
        typeface = viewHolder.titleView.getTypeface();

        return viewHolder;
    }

    @Override
    public final void bindPlaylist(int position, PlaylistsViewHolder holder) {
        super.bindPlaylist(position, holder);

        Playlist playlist = (Playlist) getItem(position);

        MovePlaylistViewHolder vh = (MovePlaylistViewHolder)holder;

        // Reset first so a recycled row that was dimmed for another playlist shows normal text.
        vh.titleView.setTextColor(textColors);
        vh.titleView.setTypeface(typeface);

        vh.statusRadio.setChecked(position == selectedIndex);


        AssetManager assets = App.getApp(context).appComponent.getAssetManager();

        //Current playlist its self
        if (playlist.PlaylistId == playlistId) {
            vh.titleView.setTextColor(context.getResources().getColor(R.color.playlist_disabled));
            vh.titleView.setTypeface(Assets.getRobotoBold(assets));
        }

        // Later branches overwrite the current-playlist styling. A playlist that already holds all
        // the moved items is dimmed in bold. If it holds 190 items and 15 are being moved, the
        // total is 205, which is over 200, so the row is dimmed in the regular face.
        if (playlist.PlaylistItemIds != null) {
            if (playlist.PlaylistItemIds.containsAll(itemIds)) {
                vh.titleView.setTextColor(context.getResources().getColor(R.color.playlist_disabled));
                vh.titleView.setTypeface(Assets.getRobotoBold(assets));
            } else if (playlist.PlaylistItemIds.size() == 200) {
                vh.titleView.setTextColor(context.getResources().getColor(R.color.playlist_disabled));
                vh.titleView.setTypeface(Assets.getRobotoRegular(assets));
            } else if (playlist.PlaylistItemIds.size() + itemIds.size() > 200) {
                vh.titleView.setTextColor(context.getResources().getColor(R.color.playlist_disabled));
                vh.titleView.setTypeface(Assets.getRobotoRegular(assets));
            }
        }
    }

    public class MovePlaylistViewHolder extends PlaylistsViewHolder {
        @Bind(R.id.status)  public RadioButton statusRadio;

        public MovePlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

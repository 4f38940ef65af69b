/*
 * Shows the playlist choices for moving items, reusing the base playlists adapter's binding and
 * adding a radio button to each row. Each bind first restores the default title style captured
 * when a holder was created. It then checks the row if it is the selected position. The title
 * turns grey when the row is the current playlist, already holds every moved item, or cannot take
 * them under the 200-item cap.
 */
package com.obsalia.playlist.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Assets;
import com.obsalia.R;
import com.obsalia.model.Playlist;
import com.obsalia.playlists.PlaylistsAdapter;

import java.util.ArrayList;

public class MovePlaylistItemPlaylistDialogAdapter extends PlaylistsAdapter {
    /**
     * Position of the checked row; -1 matches no position, so no radio button starts checked, and
     * a change only shows on a row's next bind.
     */
    int selectedPosition = -1;
    /**
     * Ids of the items being moved, compared with each playlist's own item ids to decide how its
     * row looks.
     */
    private final ArrayList<Integer> itemIds;
    private final int currentPlaylistId;
    private ColorStateList titleColors;
    private Typeface titleTypeface;

    public MovePlaylistItemPlaylistDialogAdapter(Context context, ArrayList<Playlist> playlists, ArrayList<Integer> itemIds, int currentPlaylistId) {
        super(context, playlists);
        this.itemIds = itemIds;
        this.currentPlaylistId = currentPlaylistId;
    }

    @Override protected final @LayoutRes int getLayoutResId() {
        return R.layout.move_playlist_item_row;
    }

    @Override protected final PlaylistsViewHolder createViewHolder(View view) {
        MovePlaylistViewHolder holder = new MovePlaylistViewHolder(view);
        // remember the default title style so rows can be reset when rebound
        titleColors = holder.title.getTextColors();
        titleTypeface = holder.title.getTypeface();
        return holder;
    }

    @Override protected final void bindPlaylist(int position, PlaylistsViewHolder holder) {
        super.bindPlaylist(position, holder);
        Playlist playlist = (Playlist) getItem(position);
        MovePlaylistViewHolder viewHolder = (MovePlaylistViewHolder) holder;
        // Reset first: holders are reused, so a row styled grey for one playlist would otherwise
        // keep that style when bound to another.
        viewHolder.title.setTextColor(titleColors);
        viewHolder.title.setTypeface(titleTypeface);
        viewHolder.status.setChecked(position == selectedPosition);
        if (playlist.PlaylistId == currentPlaylistId) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.Text_Light_Gray));
            viewHolder.title.setTypeface(Assets.getRobotoBold());
        }
        // Playlists with no id list skip every check below. A playlist holding all the moved items
        // gets bold grey. One at exactly 200 items, or one that would pass 200 once the moved
        // items are added (195 + 6 = 201), gets regular grey. 195 + 5 = 200 keeps the default
        // style.
        if (playlist.PlaylistItemIds != null) {
            if (playlist.PlaylistItemIds.containsAll(itemIds)) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.Text_Light_Gray));
                viewHolder.title.setTypeface(Assets.getRobotoBold());
            } else if (playlist.PlaylistItemIds.size() == 200) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.Text_Light_Gray));
                viewHolder.title.setTypeface(Assets.getRobotoRegular());
            } else if ((playlist.PlaylistItemIds.size() + itemIds.size()) > 200) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.Text_Light_Gray));
                viewHolder.title.setTypeface(Assets.getRobotoRegular());
            }
        }
    }

    /**
     * Row holder whose status field is injected from the row view after the base holder is built.
     */
    public class MovePlaylistViewHolder extends PlaylistsViewHolder {
        @InjectView(R.id.playlist_status)
        public RadioButton status;

        public MovePlaylistViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}

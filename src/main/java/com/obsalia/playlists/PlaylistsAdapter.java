/*
 * Lists Playlist entries, each row showing the playlist's name and item count. Rows are inflated
 * from list_item_playlist, and the views are bound by ButterKnife in PlaylistsViewHolder. On
 * phones a row can also show a course image tile under an overlay. Tablets turn on row selection
 * and hide the tile.
 */
package com.obsalia.playlists;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.utilities.ViewHelper;
import com.obsalia.infra.widgets.images.CourseImage;

import java.util.ArrayList;

public class PlaylistsAdapter extends RecyclerViewAdapter {

  public PlaylistsAdapter(Context context) {
    super(context);
  }

  public PlaylistsAdapter(Context context, ArrayList list) {
    super(context, list);
  }

  @Override public final void initialize(@NonNull Context context) {
    super.initialize(context);
    // Selection is turned on only for tablets, where the chosen row stays highlighted.
    if (tablet) {
      selectionEnabled = true;
    }
  }

  /**
   * Left non-final so a subclass can provide another row layout.
   */
  @LayoutRes public int getLayoutRes() {
    return R.layout.list_item_playlist;
  }

  @Override public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(getLayoutRes(), parent, false);
    return createViewHolder(itemView);
  }

  @Override public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    PlaylistsViewHolder viewHolder = (PlaylistsViewHolder) holder;
    bindPlaylist(position, viewHolder);
    // Runs after the content is bound so the row's activated state follows the adapter's current
    // selection.
    setViewActivated(viewHolder.itemView, position);
  }

  public PlaylistsViewHolder createViewHolder(View view) {
    PlaylistsViewHolder holder = new PlaylistsViewHolder(view);
    if (holder.overlayView != null) {
      // The tile style is applied once when the holder is created, not on every bind.
      ViewHelper.applyPhoneTileStyle(holder.overlayView, context.getResources().getDimensionPixelSize(R.dimen.tile_overlay_padding));
    }
    return holder;
  }

  public void bindPlaylist(int position, PlaylistsViewHolder holder) {
    // Throws ClassCastException if an item is not a Playlist.
    Playlist playlist = (Playlist) getItem(position);
    holder.titleView.setText(playlist.getName());
    holder.countView.setText(String.valueOf(playlist.getItemCount()));

    // Phone rows that have both views show the overlay. The image appears only when the playlist
    // has at least one item id; otherwise it is INVISIBLE so the row keeps its size.
    if (!tablet && holder.courseImage != null && holder.overlayView != null) {
      holder.overlayView.setVisibility(View.VISIBLE);
      if (playlist.PlaylistItemIds != null && playlist.PlaylistItemIds.size() > 0) {
        holder.courseImage.setPlaylist(playlist);
        holder.courseImage.setVisibility(View.VISIBLE);
      } else {
        holder.courseImage.setVisibility(View.INVISIBLE);
      }
    } else {
      // Tablets, and layouts missing either view, fall through to here. Both views are hidden only
      // when both exist.
      if (holder.courseImage != null && holder.overlayView != null) {
        holder.courseImage.setVisibility(View.GONE);
        holder.overlayView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * An inner class, because BaseViewHolder needs the enclosing adapter.
   */
  public class PlaylistsViewHolder extends BaseViewHolder {
    @Bind public TextView titleView;

    @Nullable @Bind public CourseImage courseImage;

    @Nullable @Bind public ImageView overlayView;

    @Bind public TextView countView;

    public PlaylistsViewHolder(View view) {
      super(view, PlaylistsAdapter.this);
      // Fills the @Bind fields through PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder.
      ButterKnife.bind(this, view);
    }
  }
}

/*
 * Shows playlists as selectable rows for adding the current course. It reuses PlaylistsAdapter
 * with a different row layout and a view holder that adds a status icon and a progress bar.
 * createViewHolder supplies that extended holder, and bindPlaylist casts it back after running the
 * base binding. Each row then reflects its Playlist's loading flag, its isInPlaylist flag and
 * whether its item count has reached the full mark.
 */
package com.obsalia.playlist.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Assets;
import com.obsalia.R;
import com.obsalia.model.Playlist;
import com.obsalia.playlists.PlaylistsAdapter;

import java.util.ArrayList;

public class ChoosePlaylistAdapter extends PlaylistsAdapter
{
	public ChoosePlaylistAdapter(Context context, ArrayList<Playlist> playlists)
	{
		super(context, playlists);
	}

	@LayoutRes
	@Override
	protected final int getLayoutResId()
	{
		return R.layout.row_playlist_selection;
	}

	@SuppressWarnings("InnerClassTooDeeplyNested")
	public static class ChoosePlaylistViewHolder extends PlaylistsAdapter.PlaylistsViewHolder
	{
		@InjectView public ImageView status;
		@InjectView public ProgressBar progress;

		/**
		 * ButterKnife.inject binds status and progress from itemView, and its injector's
		 * superclass binds the base holder's views as well.
		 */
		public ChoosePlaylistViewHolder(ChoosePlaylistAdapter adapter, View itemView)
		{
			super(adapter, itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	@Override
	protected final PlaylistsViewHolder createViewHolder(View view)
	{
		return new ChoosePlaylistViewHolder(this, view);
	}

	@Override
	protected final void bindPlaylist(int position, PlaylistsViewHolder viewHolder)
	{
		super.bindPlaylist(position, viewHolder);

		// The cast holds because createViewHolder here builds only ChoosePlaylistViewHolder
		// instances.
		ChoosePlaylistViewHolder playlistAdapter = (ChoosePlaylistViewHolder) viewHolder;
		Playlist playlist = (Playlist) getItem(position);

		// While a request runs, the icon keeps its space as INVISIBLE and the spinner shows.
		// Otherwise the spinner is GONE and takes no space.
		if (playlist.loading)
		{
			playlistAdapter.status.setVisibility(View.INVISIBLE);
			playlistAdapter.progress.setVisibility(View.VISIBLE);
		}
		else
		{
			playlistAdapter.status.setVisibility(View.VISIBLE);
			playlistAdapter.progress.setVisibility(View.GONE);
		}

		// A red check marks playlists that already hold the course; otherwise the load icon is
		// shown.
		if (playlist.isInPlaylist)
		{
			playlistAdapter.status.setImageResource(R.drawable.icon_check_red);
		}
		else
		{
			playlistAdapter.status.setImageResource(R.drawable.icon_load);
		}

		// ChoosePlaylistDialog treats 200 items as a full playlist. Such rows get a light grey
		// title in the regular Roboto face.
		if (playlist.getItemCount() == 200)
		{
			playlistAdapter.title.setTextColor(context.getResources().getColor(R.color.gray_light));
			playlistAdapter.title.setTypeface(Assets.getRobotoRegular());
		}
	}
}

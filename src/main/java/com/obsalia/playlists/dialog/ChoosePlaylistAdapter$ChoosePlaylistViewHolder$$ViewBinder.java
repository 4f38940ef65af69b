/*
 * Binds the chooser row views: it first lets the parent PlaylistsViewHolder binder fill the shared
 * fields, then looks up the required status and progress views. unbind clears the parent fields
 * before it nulls these two.
 */
package com.obsalia.playlists.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.playlists.PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder;

public class ChoosePlaylistAdapter$ChoosePlaylistViewHolder$$ViewBinder<T extends com.obsalia.playlists.dialog.ChoosePlaylistAdapter.ChoosePlaylistViewHolder> extends PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.statusIcon = (ImageView) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.statusIcon = null;
    target.progressBar = null;
  }
}

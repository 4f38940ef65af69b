/*
 * Binds the content container, the playlist list, the loading bar and the create-playlist button
 * of ChoosePlaylistDialog from the given source, and fails if any of the four ids is missing.
 * unbind nulls all four fields, so the dialog holds no views afterward.
 */
package com.obsalia.playlists.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class ChoosePlaylistDialog$$ViewBinder<T extends com.obsalia.playlists.dialog.ChoosePlaylistDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.contentView = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
    target.createPlaylistButton = (TextView) finder.findRequiredView(source, R.id.dialog_playlist_add_to_new, "field 'createPlaylist'");
  }

  @Override
  public void unbind(T target) {
    target.contentView = null;
    target.listView = null;
    target.loadingBar = null;
    target.createPlaylistButton = null;
  }
}

/*
 * Binds and releases the title input of AddToNewPlaylistDialog: bind looks up the required view
 * with id title in the given source and fails if it is absent, and unbind clears the field again.
 */
package com.obsalia.playlists.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class AddToNewPlaylistDialog$$ViewBinder<T extends com.obsalia.playlists.dialog.AddToNewPlaylistDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleInput = (EditText) finder.findRequiredView(source, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.titleInput = null;
  }
}

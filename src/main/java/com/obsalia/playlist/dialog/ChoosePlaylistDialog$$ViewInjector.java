/*
 * Binds the chooser dialog's four views from the inflated layout by id. content is kept as a plain
 * View, while the list, the progress bar and the create-playlist link are cast to their field
 * types. reset nulls all four fields so the dialog no longer holds the views.
 */
package com.obsalia.playlist.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.core.list.views.BaseRecyclerView;

// Generated code from Butterknife. Do not modify!
public class ChoosePlaylistDialog$$ViewInjector<T extends ChoosePlaylistDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755152, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, 2131755159, "field 'listView'");
    target.listView = (BaseRecyclerView) view;
    view = finder.findRequiredView(source, 2131755151, "field 'loadingBar'");
    target.loadingBar = (ProgressBar) view;
    view = finder.findRequiredView(source, 2131755241, "field 'createPlaylist'");
    target.createPlaylist = (TextView) view;
  }

  @Override public void reset(T target) {
    target.content = null;
    target.listView = null;
    target.loadingBar = null;
    target.createPlaylist = null;
  }
}

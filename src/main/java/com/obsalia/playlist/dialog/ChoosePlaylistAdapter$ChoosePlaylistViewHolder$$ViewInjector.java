/*
 * Extends the base playlist row injector. inject first lets the superclass bind its views, then
 * binds status and progress. reset likewise clears the superclass fields before nulling these two.
 * findRequiredView fails when a required view is absent instead of leaving the field null.
 */
package com.obsalia.playlist.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.playlists.PlaylistsAdapter$PlaylistsViewHolder$$ViewInjector;

// Generated code from Butterknife. Do not modify!
public class ChoosePlaylistAdapter$ChoosePlaylistViewHolder$$ViewInjector<T extends ChoosePlaylistAdapter.ChoosePlaylistViewHolder> extends PlaylistsAdapter$PlaylistsViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131755319, "field 'status'");
    target.status = (ImageView) view;
    view = finder.findRequiredView(source, 2131755265, "field 'progress'");
    target.progress = (ProgressBar) view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.status = null;
    target.progress = null;
  }
}

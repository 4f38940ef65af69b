/*
 * Connects the views of a playlist row to the fields of PlaylistsAdapter.PlaylistsViewHolder by
 * id. Title and count are required, while the image and overlay may be missing from the layout and
 * then stay null. unbind clears all four fields.
 */
package com.obsalia.playlists;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.infra.widgets.images.CourseImage;

public class PlaylistsAdapter$PlaylistsViewHolder$$ViewBinder<T extends PlaylistsAdapter.PlaylistsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title and image ids come from the imported android.support.design.R, and count and
    // overlay come from the app's R.
    target.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.countView = (TextView) finder.findRequiredView(source, com.obsalia.android.root.R.id.count, "field 'count'");
    // The optional lookups are why bindPlaylist and createViewHolder check courseImage and
    // overlayView for null.
    target.courseImage = (CourseImage) finder.findOptionalView(source, R.id.image);
    target.overlayView = (ImageView) finder.findOptionalView(source, com.obsalia.android.root.R.id.overlay);
  }

  /**
   * Drops the view references so the holder no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.countView = null;
    target.courseImage = null;
    target.overlayView = null;
  }
}

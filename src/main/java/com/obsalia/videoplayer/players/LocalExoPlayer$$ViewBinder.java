/*
 * Assigns a LocalExoPlayer's surface view and aspect-ratio root layout from views looked up in a
 * source, and clears both on unbind.
 */
package com.obsalia.videoplayer.players;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

public class LocalExoPlayer$$ViewBinder<T extends LocalExoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The quoted field name is what ButterKnife reports if the required view is missing.
    target.surfaceView = (SurfaceView) finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.rootLayout = (AspectRatioFrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  /**
   * Nulling both fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.surfaceView = null;
    target.rootLayout = null;
  }
}

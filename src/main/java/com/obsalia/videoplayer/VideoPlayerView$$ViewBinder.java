/*
 * Finds seven layer views inside a source view by resource id and stores each in a field of a
 * VideoPlayerView, and later clears those same fields. bind must run before the target reads any
 * layer field; unbind sets each one back to null.
 */
package com.obsalia.videoplayer;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.videoplayer.layers.BufferingLayerView;
import com.obsalia.videoplayer.layers.CCLayerView;
import com.obsalia.videoplayer.layers.DebugLayerView;
import com.obsalia.videoplayer.layers.ErrorLayerView;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

/** Generated class from Butter Knife. Do not modify! */
public class VideoPlayerView$$ViewBinder<T extends VideoPlayerView> implements ButterKnife.ViewBinder {

  /**
   * Each lookup goes through the Finder against source, and the quoted field name is the text used
   * when a required view cannot be found.
   */
  @Override public final void bind(final ButterKnife.Finder finder,
      final Object targetObject, Object source) {
    VideoPlayerView target = (VideoPlayerView) targetObject;
    View view;
    view = finder.findRequiredView(source, R.id.layer_buffering, "field 'bufferingLayerView'");
    // This cast throws if the layout puts a different view class at this id.
    target.bufferingLayerView = (BufferingLayerView) view;
    view = finder.findRequiredView(source, R.id.layer_poster_image, "field 'posterImageLayerView'");
    target.posterImageLayerView = (PosterImageLayerView) view;
    view = finder.findRequiredView(source, R.id.layer_debug, "field 'debugLayerView'");
    target.debugLayerView = (DebugLayerView) view;
    view = finder.findRequiredView(source, R.id.layer_caption, "field 'ccLayerView'");
    target.ccLayerView = (CCLayerView) view;
    // The player and controller layers are only cast to ViewGroup, so any container type works at
    // these ids.
    view = finder.findRequiredView(source, R.id.layer_player, "field 'playerLayerView'");
    target.playerLayerView = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.layer_controller, "field 'controllerLayerView'");
    target.controllerLayerView = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.layer_error, "field 'errorLayerView'");
    target.errorLayerView = (ErrorLayerView) view;
  }

  /**
   * After unbinding, the target no longer references any of the seven layer views.
   */
  @Override public final void unbind(Object targetObject) {
    VideoPlayerView target = (VideoPlayerView) targetObject;
    target.bufferingLayerView = null;
    target.posterImageLayerView = null;
    target.debugLayerView = null;
    target.ccLayerView = null;
    target.playerLayerView = null;
    target.controllerLayerView = null;
    target.errorLayerView = null;
  }
}

/*
 * Binds the seven layer views of a VideoPlayerView. inject looks up each layer by its resource id
 * in the source and casts it into the matching field. reset clears the same fields again. The ids
 * are passed as they stand. inject can only succeed once the views are present in the source,
 * because every lookup is a required one.
 */
package com.obsalia.videoplayer;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.videoplayer.layers.BufferingLayerView;
import com.obsalia.videoplayer.layers.CCLayerView;
import com.obsalia.videoplayer.layers.DebugLayerView;
import com.obsalia.videoplayer.layers.ErrorLayerView;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

public class VideoPlayerView$$ViewInjector<T extends com.obsalia.videoplayer.VideoPlayerView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so ButterKnife can report which field could not be
    // bound when a required view is missing.
    view = finder.findRequiredView(source, 2131755427, "field 'bufferingLayerView'");
    target.bufferingLayerView = (BufferingLayerView) view;
    view = finder.findRequiredView(source, 2131755429, "field 'posterImageLayerView'");
    target.posterImageLayerView = (PosterImageLayerView) view;
    view = finder.findRequiredView(source, 2131755425, "field 'debugLayerView'");
    target.debugLayerView = (DebugLayerView) view;
    view = finder.findRequiredView(source, 2131755426, "field 'ccLayerView'");
    target.ccLayerView = (CCLayerView) view;
    view = finder.findRequiredView(source, 2131755424, "field 'playerLayerView'");
    target.playerLayerView = (ViewGroup) view;
    view = finder.findRequiredView(source, 2131755428, "field 'controllerLayerView'");
    target.controllerLayerView = (ViewGroup) view;
    view = finder.findRequiredView(source, 2131755430, "field 'errorLayerView'");
    target.errorLayerView = (ErrorLayerView) view;
  }

  @Override public void reset(T target) {
    // Clears every field that inject sets, so the target stops referencing its layer views.
    target.bufferingLayerView = null;
    target.posterImageLayerView = null;
    target.debugLayerView = null;
    target.ccLayerView = null;
    target.playerLayerView = null;
    target.controllerLayerView = null;
    target.errorLayerView = null;
  }
}

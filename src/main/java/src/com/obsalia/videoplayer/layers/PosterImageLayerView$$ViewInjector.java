/*
 * Binds the four required children of a PosterImageLayerView: the thumbnail and play images, the
 * loading view and the text view. Any missing id fails at bind time with the field named in the
 * message, and reset nulls all four.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class PosterImageLayerView$$ViewInjector<T extends PosterImageLayerView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumbnailImageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.thumbnailImageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.playStartImageView, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.playStartImageView, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loading'");
    // The loading field is a plain View, so it is assigned without a cast.
    target.loading = view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.playButton = null;
    target.loading = null;
    target.text = null;
  }
}

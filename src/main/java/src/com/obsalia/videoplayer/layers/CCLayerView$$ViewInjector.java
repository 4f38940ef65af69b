/*
 * Binds captionText and captionLayout of a CCLayerView with optional lookups, so a missing text or
 * captions id leaves that field null instead of failing; reset nulls both.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class CCLayerView$$ViewInjector<T extends CCLayerView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.text);
    target.captionText = finder.castView(view, R.id.text, "field 'captionText'");
    view = finder.findOptionalView(source, R.id.captions);
    target.captionLayout = finder.castView(view, R.id.captions, "field 'captionLayout'");
  }

  @Override public void reset(T target) {
    target.captionText = null;
    target.captionLayout = null;
  }
}

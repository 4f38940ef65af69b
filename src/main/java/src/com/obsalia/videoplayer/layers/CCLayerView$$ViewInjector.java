package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class CCLayerView$$ViewInjector<T extends CCLayerView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.text);
    target.captionText = finder.a(view);
    view = finder.a(source, R.id.captions);
    target.captionLayout = finder.a(view);
  }

  @Override public void reset(T target) {
    target.captionText = null;
    target.captionLayout = null;
  }
}

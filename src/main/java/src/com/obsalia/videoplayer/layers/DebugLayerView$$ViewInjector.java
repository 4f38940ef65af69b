package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

/**
 * Binds the obsaliaDebugUrlTxtContent id to textViewURLContent. reset drops the reference.
 */
public class DebugLayerView$$ViewInjector<T extends DebugLayerView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.obsaliaDebugUrlTxtContent, "field 'textViewURLContent'");
    target.textViewURLContent = finder.a(view);
  }

  @Override public void reset(T target) {
    target.textViewURLContent = null;
  }
}

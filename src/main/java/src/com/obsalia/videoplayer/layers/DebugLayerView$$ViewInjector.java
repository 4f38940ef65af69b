/*
 * A required lookup, so a layout without the id fails at bind time with textViewURLContent named
 * in the message. Once reset has run, setURL on the target would reach a null field.
 */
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
    view = finder.findRequiredView(source, R.id.obsaliaDebugUrlTxtContent, "field 'textViewURLContent'");
    target.textViewURLContent = finder.castView(view, R.id.obsaliaDebugUrlTxtContent, "field 'textViewURLContent'");
  }

  @Override public void reset(T target) {
    target.textViewURLContent = null;
  }
}

/*
 * Binds the required error message view of an ErrorLayerView to its textView field; a layout
 * without that id fails at bind time, and reset nulls the field.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class ErrorLayerView$$ViewInjector<T extends ErrorLayerView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player_error_messageView, "field 'textView'");
    target.textView = finder.castView(view, R.id.video_player_error_messageView, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}

/*
 * Binds the onOff and label views of a ToggleButtonAutoplay to textViewOnOff and textViewLabel.
 * Both ids are required, so a layout missing either fails at bind time with the field named in the
 * message, and reset nulls both.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class ToggleButtonAutoplay$$ViewInjector<T extends ToggleButtonAutoplay> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onOff, "field 'textViewOnOff'");
    target.textViewOnOff = finder.castView(view, R.id.onOff, "field 'textViewOnOff'");
    view = finder.findRequiredView(source, R.id.label, "field 'textViewLabel'");
    target.textViewLabel = finder.castView(view, R.id.label, "field 'textViewLabel'");
  }

  @Override public void reset(T target) {
    target.textViewOnOff = null;
    target.textViewLabel = null;
  }
}

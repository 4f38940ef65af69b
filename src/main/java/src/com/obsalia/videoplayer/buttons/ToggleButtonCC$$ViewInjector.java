/*
 * Binds the required captionOnOff view of a ToggleButtonCC by id; a layout without that id fails
 * at bind time, and reset nulls the field.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class ToggleButtonCC$$ViewInjector<T extends ToggleButtonCC> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.captionOnOff, "field 'captionOnOff'");
    target.captionOnOff = finder.castView(view, R.id.captionOnOff, "field 'captionOnOff'");
  }

  @Override public void reset(T target) {
    target.captionOnOff = null;
  }
}

/*
 * Binds the required textViewHd view of a ToggleButtonHd by id; a layout without that id fails at
 * bind time, and reset nulls the field.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class ToggleButtonHd$$ViewInjector<T extends ToggleButtonHd> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewHd, "field 'textViewHd'");
    target.textViewHd = finder.castView(view, R.id.textViewHd, "field 'textViewHd'");
  }

  @Override public void reset(T target) {
    target.textViewHd = null;
  }
}

/*
 * Fills and clears the two TextView fields of ToggleButtonAutoplay that show the on/off state and
 * the label.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonAutoplay$$ViewBinder<T extends com.obsalia.videoplayer.buttons.ToggleButtonAutoplay> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is not in source, and the quoted text names the field in
    // that error.
    target.onOffText = (TextView) finder.findRequiredView(source, R.id.on_off, "field 'textViewOnOff'");
    target.labelText = (TextView) finder.findRequiredView(source, R.id.label, "field 'textViewLabel'");
  }

  @Override
  public final void unbind(final T target) {
    target.onOffText = null;
    target.labelText = null;
  }

}

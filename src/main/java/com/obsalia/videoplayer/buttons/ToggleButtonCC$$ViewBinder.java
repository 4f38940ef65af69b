/*
 * Assigns and clears the single caption TextView of ToggleButtonCC.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonCC$$ViewBinder<T extends com.obsalia.videoplayer.buttons.ToggleButtonCC> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when caption_on_off is not in the inflated layout, and the quoted
    // text names the field in that error.
    target.captionOnOffText = (TextView) finder.findRequiredView(source, R.id.caption_on_off,
            "field 'captionOnOff'");
  }

  @Override
  public final void unbind(final T target) {
    target.captionOnOffText = null;
  }

}

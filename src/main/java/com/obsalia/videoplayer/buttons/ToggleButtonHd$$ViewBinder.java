/*
 * Assigns and clears the hd TextView of ToggleButtonHd.
 */
package com.obsalia.videoplayer.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ToggleButtonHd$$ViewBinder<T extends com.obsalia.videoplayer.buttons.ToggleButtonHd> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If R.id.hd is missing, findRequiredView fails, and the quoted text names the field.
    target.hdText = (TextView) finder.findRequiredView(source, R.id.hd, "field 'textViewHd'");
  }

  @Override
  public final void unbind(final T target) {
    target.hdText = null;
  }

}

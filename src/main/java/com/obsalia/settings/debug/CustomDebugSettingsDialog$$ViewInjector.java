/*
 * Binds the custom URL dialog's title EditText as a required view, so a layout without it throws
 * on inject, and nulls it again on reset.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class CustomDebugSettingsDialog$$ViewInjector<T extends com.obsalia.settings.debug.CustomDebugSettingsDialog> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (EditText) finder.findRequiredView(source, 2131755111, "field 'title'");
  }

  public void reset(T target) {
    target.title = null;
  }
}

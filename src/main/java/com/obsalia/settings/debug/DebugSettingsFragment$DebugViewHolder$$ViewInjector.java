/*
 * Binds a debug row's title as required and its subtitle and image as optional, so a layout
 * without those views leaves them null; reset clears all three fields on the holder.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DebugSettingsFragment$DebugViewHolder$$ViewInjector<T extends com.obsalia.settings.debug.DebugSettingsFragment.DebugViewHolder> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, 2131755111, "field 'title'");
    target.subtitle = (TextView) finder.findOptionalView(source, 2131755311);
    target.image = (ImageView) finder.findOptionalView(source, 2131755107);
  }

  public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.image = null;
  }
}

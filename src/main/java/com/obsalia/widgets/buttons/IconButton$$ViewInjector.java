/*
 * Butter Knife injector that binds an IconButton's text view, icon and container from its inflated
 * layout, and clears those references again on reset.
 */
package com.obsalia.widgets.buttons;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class IconButton$$ViewInjector<T extends IconButton> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id fails with the quoted field name; the container is
   * kept as a plain View with no cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvIconButton, "field 'textView'");
    target.textView = finder.castView(view, R.id.tvIconButton, "field 'textView'");
    view = finder.findRequiredView(source, R.id.ivIconButton, "field 'icon'");
    target.icon = finder.castView(view, R.id.ivIconButton, "field 'icon'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  @Override public void reset(final T target) {
    target.textView = null;
    target.icon = null;
    target.container = null;
  }
}

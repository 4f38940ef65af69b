/*
 * Butter Knife injector that binds an IconTextButton's icon, title and separator line by id, and
 * clears those references on reset.
 */
package com.obsalia.widgets.buttons;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class IconTextButton$$ViewInjector<T extends IconTextButton> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The separator field takes the view with id line and keeps it as a plain View, with no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(final T target) {
    target.icon = null;
    target.separator = null;
    target.title = null;
  }
}

/*
 * Butter Knife injector that binds a ShowAllButton's title and its left and right line views by
 * id, and clears all three on reset.
 */
package com.obsalia.widgets.buttons;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ShowAllButton$$ViewInjector<T extends ShowAllButton> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Both lines are required views, so a missing id fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.lineLeft, "field 'lineLeft'");
    target.lineLeft = view;
    view = finder.findRequiredView(source, R.id.lineRight, "field 'lineRight'");
    target.lineRight = view;
  }

  @Override public void reset(final T target) {
    target.title = null;
    target.lineLeft = null;
    target.lineRight = null;
  }
}

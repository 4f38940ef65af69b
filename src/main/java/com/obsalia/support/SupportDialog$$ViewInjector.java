/*
 * Binds the dialog's list field to its required view found in the source, casting it to the field
 * type; reset clears that field again.
 */
package com.obsalia.support;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SupportDialog$$ViewInjector<T extends SupportDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755159, "field 'list'");
    target.list = finder.castView(view, 2131755159, "field 'list'");
  }

  @Override public void reset(T target) {
    target.list = null;
  }
}

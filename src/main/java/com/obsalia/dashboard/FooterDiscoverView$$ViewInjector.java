/*
 * Binds FooterDiscoverView's discoverButton field to the required button view in its layout by
 * resource ID, and nulls it on reset.
 */
package com.obsalia.dashboard;

import android.view.View;

public class FooterDiscoverView$$ViewInjector<T extends FooterDiscoverView> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755327, "field 'discoverButton'");
    target.discoverButton = view;
  }

  @Override public void reset(T target) {
    target.discoverButton = null;
  }
}

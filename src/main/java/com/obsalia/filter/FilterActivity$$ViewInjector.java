/*
 * Binds the filter menu and drawer layout views of a FilterActivity by resource ID. Both lookups
 * are optional, so a layout without either view leaves that field null; reset sets both fields
 * back to null.
 */
package com.obsalia.filter;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;
import com.obsalia.menu.FilterMenu;

public class FilterActivity$$ViewInjector<T extends FilterActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.filterMenu);
    target.filterMenu = (FilterMenu) view;
    view = finder.findOptionalView(source, R.id.home_drawer_layout);
    target.drawerLayout = (DrawerLayout) view;
  }

  @Override public void reset(T target) {
    target.filterMenu = null;
    target.drawerLayout = null;
  }
}

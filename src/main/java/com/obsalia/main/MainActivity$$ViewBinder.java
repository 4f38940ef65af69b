/*
 * Looks up the main menu, its wrapper and the branding view in the source and stores them on the
 * activity, after the parent binder has bound its own views. Unbind clears those same three fields
 * after the parent's unbind.
 */
package com.obsalia.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.filter.FilterActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends FilterActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the target field in the error raised when this id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.main_menu, "field 'mainMenu'");
    target.mainMenu = (MainMenu) view;
    view = finder.findRequiredView(source, R.id.main_menu_wrapper, "field 'mainMenuWrapper'");
    target.mainMenuWrapper = view;
    view = finder.findRequiredView(source, R.id.branding, "field 'branding'");
    target.branding = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mainMenu = null;
    target.mainMenuWrapper = null;
    target.branding = null;
  }
}

/*
 * Binds the main activity's menu, drawer wrapper and branding views on top of the filter
 * activity's bindings, and reset clears the same three fields after the parent clears its own.
 */
package com.obsalia.main;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.obsalia.R;
import com.obsalia.filter.FilterActivity$$ViewInjector;
import com.obsalia.menu.MainMenu;

/**
 * A view injector for injecting views into the main activity.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> extends FilterActivity$$ViewInjector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // The parent binds the inherited views first, so subclass fields are set last.
        super.inject(finder, target, source);

        // The quoted text names the field when the required view lookup fails.
        target.mainMenu = (MainMenu) finder.findRequiredView(source, R.id.fragment_mainMenu, "field 'mainMenu'");
        target.mainMenuWrapper = finder.findRequiredView(source, R.id.left_drawer, "field 'mainMenuWrapper'");
        target.branding = finder.findRequiredView(source, R.id.branding, "field 'branding'");
    }

    @Override
    public void reset(T target) {
        // Parent fields are cleared before these three.
        super.reset(target);
        target.mainMenu = null;
        target.mainMenuWrapper = null;
        target.branding = null;
    }
}

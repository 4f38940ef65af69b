/*
 * Binds topShadow on a ViewMoreActivity after the parent injector binds the inherited fields, and
 * clears it again in reset; findRequiredView throws if the layout has no top_shadow view.
 */
package com.obsalia.core;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.filter.FilterActivity$$ViewInjector;

public class ViewMoreActivity$$ViewInjector<T extends ViewMoreActivity> extends FilterActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
        target.topShadow = view;
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.topShadow = null;
    }
}

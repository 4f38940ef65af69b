/*
 * Binds ViewMoreActivity views by first running FilterActivity's injector on the same target and
 * source, then the top shadow view. Unbind resets the inherited views before clearing topShadow.
 * The top_shadow id must exist in the layout.
 */
package com.obsalia.infra.app;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.filter.FilterActivity$$ViewInjector;

/**
 * Butter Knife view binder for {@link com.obsalia.infra.app.ViewMoreActivity}
 */
public class ViewMoreActivity$$ViewBinder<T extends ViewMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(ButterKnife.Finder finder, T target, Object source) {
    new FilterActivity$$ViewInjector<T>().inject(finder, target, source);
    target.topShadow = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
  }

  @Override public final void unbind(T target) {
    new FilterActivity$$ViewInjector<T>().reset(target);
    target.topShadow = null;
  }
}

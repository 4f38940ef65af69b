/*
 * Binds a support row holder's title and subtitle fields to their required views in the row,
 * casting each found view to its field type; reset clears both fields.
 */
package com.obsalia.support;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SupportDialog$SupportAdapter$SupportViewHolder$$ViewInjector<T extends SupportDialog.SupportAdapter.SupportViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails outright rather than leaving the field null.
    view = finder.findRequiredView(source, 2131755111, "field 'title'");
    target.title = finder.castView(view, 2131755111, "field 'title'");
    view = finder.findRequiredView(source, 2131755311, "field 'subtitle'");
    target.subtitle = finder.castView(view, 2131755311, "field 'subtitle'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.subtitle = null;
  }
}

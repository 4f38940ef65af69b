/*
 * Binds the email dialog's subject, message and email fields to required views found in the source
 * and casts each to its field type; reset nulls all three fields.
 */
package com.obsalia.support;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SupportEmailDialog$$ViewInjector<T extends SupportEmailDialog> implements Injector<T> {
  /**
   * Binding runs in field order, so a missing subject view stops it before message and email are
   * set.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755246, "field 'subject'");
    target.subject = finder.castView(view, 2131755246, "field 'subject'");
    view = finder.findRequiredView(source, 2131755247, "field 'message'");
    target.message = finder.castView(view, 2131755247, "field 'message'");
    view = finder.findRequiredView(source, 2131755235, "field 'email'");
    target.email = finder.castView(view, 2131755235, "field 'email'");
  }

  @Override public void reset(T target) {
    target.subject = null;
    target.message = null;
    target.email = null;
  }
}

package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Implements Injector directly with no super call, so only the seven views declared in
 * PasswordResetEmailDialog are set.
 */
public class PasswordResetEmailDialog$$ViewInjector<T extends PasswordResetEmailDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {

    View view;
    view = finder.a(source, 2131755235, "field 'email'");
    target.email = Finder.a(view);
    view = finder.a(source, 2131755231, "field 'username'");
    target.username = Finder.a(view);
    view = finder.a(source, 2131755237, "field 'usernameText'");
    target.usernameText = Finder.a(view);
    view = finder.a(source, 2131755234, "field 'emailText'");
    target.emailText = Finder.a(view);
    view = finder.a(source, 2131755233, "field 'emailContainer'");
    target.emailContainer = Finder.a(view);
    view = finder.a(source, 2131755236, "field 'usernameContainer'");
    target.usernameContainer = Finder.a(view);
    view = finder.a(source, 2131755238, "field 'passwordContainer'");
    target.passwordContainer = Finder.a(view);
  }

  /**
   * Nulls every field that inject set; code that runs after this sees null views, which
   * handleError checks for.
   */
  @Override public void reset(T target) {
    target.email = null;
    target.username = null;
    target.usernameText = null;
    target.emailText = null;
    target.emailContainer = null;
    target.usernameContainer = null;
    target.passwordContainer = null;
  }
}

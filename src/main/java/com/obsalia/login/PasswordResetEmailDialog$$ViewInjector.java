/*
 * Binds a PasswordResetEmailDialog's seven views, the email and username inputs, their two title
 * labels and the email, username and password-reset containers, from the source by id, and reset
 * sets all seven back to null.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Implements Injector directly, so unlike a subclass injector there are no parent bindings to run
 * first.
 */
public class PasswordResetEmailDialog$$ViewInjector<T extends PasswordResetEmailDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {

    View view;
    // Every lookup is required, so a layout without one of these ids makes injection fail with the
    // quoted field name.
    view = finder.findRequiredView(source, 2131755235, "field 'email'");
    target.email = finder.castView(view, 2131755235, "field 'email'");
    view = finder.findRequiredView(source, 2131755231, "field 'username'");
    target.username = finder.castView(view, 2131755231, "field 'username'");
    view = finder.findRequiredView(source, 2131755237, "field 'usernameText'");
    target.usernameText = finder.castView(view, 2131755237, "field 'usernameText'");
    view = finder.findRequiredView(source, 2131755234, "field 'emailText'");
    target.emailText = finder.castView(view, 2131755234, "field 'emailText'");
    view = finder.findRequiredView(source, 2131755233, "field 'emailContainer'");
    target.emailContainer = finder.castView(view, 2131755233, "field 'emailContainer'");
    view = finder.findRequiredView(source, 2131755236, "field 'usernameContainer'");
    target.usernameContainer = finder.castView(view, 2131755236, "field 'usernameContainer'");
    view = finder.findRequiredView(source, 2131755238, "field 'passwordContainer'");
    target.passwordContainer = finder.castView(view, 2131755238, "field 'passwordContainer'");
  }

  /**
   * Clearing the fields drops the dialog's references to the old views.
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

/*
 * Binds the six login form views of a BaseLoginFragment by resource ID. Every lookup is required,
 * so a layout from getLayoutId that lacks any of these IDs fails at binding, with a message naming
 * the field. reset sets all six fields back to null.
 */
package com.obsalia.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obsalia.R;

public class BaseLoginFragment$$ViewInjector<T extends BaseLoginFragment> implements Injector<T> {
  /**
   * The source is the view inflated in onCreateView, which reaches this method through
   * ButterKnife.inject.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'emailField'");
    target.emailField = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordField'");
    target.passwordField = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = (Button) view;
    view = finder.findRequiredView(source, R.id.reset_password_link, "field 'resetPasswordLink'");
    target.resetPasswordLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_header_name, "field 'usernameHeader'");
    target.usernameHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_header_name_value, "field 'usernameText'");
    target.usernameText = (TextView) view;
  }

  @Override public void reset(T target) {
    target.emailField = null;
    target.passwordField = null;
    target.loginButton = null;
    target.resetPasswordLink = null;
    target.usernameHeader = null;
    target.usernameText = null;
  }
}

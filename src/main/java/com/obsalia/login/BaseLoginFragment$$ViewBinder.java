/*
 * Binds six view fields of a BaseLoginFragment by looking each one up by resource id in the given
 * source, and nulls the same six fields in unbind. Each lookup is required, so binding fails with
 * a message naming the field if that view is absent.
 */
package com.obsalia.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class BaseLoginFragment$$ViewBinder<T extends BaseLoginFragment>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The email id comes from the imported R class, while the other five ids are taken from
    // com.obsalia.android.root.R.
    target.emailField = (EditText) finder.findRequiredView(source, R.id.email, "field 'emailField'");
    target.passwordField = (EditText) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.password, "field 'passwordField'");
    target.loginButton = (Button) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.login_button, "field 'loginButton'");
    target.resetPasswordLink = (TextView) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.reset_password_link, "field 'resetPasswordLink'");
    target.usernameHeader = (TextView) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.username_login_header, "field 'usernameHeader'");
    target.usernameText = (TextView) finder.findRequiredView(source,
            com.obsalia.android.root.R.id.username_login_text, "field 'usernameText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to these views; the fields stay
    // null until bind runs again.
    target.emailField = null;
    target.passwordField = null;
    target.loginButton = null;
    target.resetPasswordLink = null;
    target.usernameHeader = null;
    target.usernameText = null;
  }
}

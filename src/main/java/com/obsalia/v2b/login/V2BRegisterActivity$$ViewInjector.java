/*
 * Binds V2BRegisterActivity's registration views into its fields and clears them. The four input
 * and button views are required lookups that fail with the field name when their id is missing.
 * truste uses findOptionalView, so a layout without that view leaves the field null, and the
 * activity checks for that before attaching a listener.
 */
package com.obsalia.v2b.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obsalia.R;

// Generated code from Butter Knife. Do not modify!
public class V2BRegisterActivity$$ViewInjector<T extends V2BRegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.emailField = (EditText) finder.findRequiredView(source, R.id.email_field, "field 'emailField'");
    target.passwordField = (EditText) finder.findRequiredView(source, R.id.password_field, "field 'passwordField'");
    target.passwordConfirmationField = (EditText) finder.findRequiredView(source, R.id.password_field_confirm, "field 'passwordConfirmationField'");
    target.loginButton = (Button) finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.truste = finder.findOptionalView(source, R.id.truste);
  }

  @Override public void reset(T target) {
    target.emailField = null;
    target.passwordField = null;
    target.passwordConfirmationField = null;
    target.loginButton = null;
    target.truste = null;
  }
}

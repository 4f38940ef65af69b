/*
 * Binds the registration screen's email, password, confirmation and button views to the activity's
 * fields, and clears them again. The required lookups fail when a view is missing from the layout.
 * The truste view is optional.
 */
package com.obsalia.v2b.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class V2BRegisterActivity$$ViewBinder<T extends V2BRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Unlike the other ids, this one comes from the imported R class rather than
    // com.obsalia.android.root.R.
    target.emailField = (EditText) finder.findRequiredView(source,
        R.id.email, "field 'emailField'");
    target.passwordField = (EditText) finder.findRequiredView(source,
        com.obsalia.android.root.R.id.password, "field 'passwordField'");
    target.passwordConfirmationField = (EditText) finder.findRequiredView(source,
        com.obsalia.android.root.R.id.password_confirmation, "field 'passwordConfirmationField'");
    target.loginButton = (Button) finder.findRequiredView(source,
        com.obsalia.android.root.R.id.login_button, "field 'loginButton'");
    // An optional lookup leaves truste null when the layout has no such view, so code using it
    // must check for null.
    target.truste = finder.findOptionalView(source, com.obsalia.android.root.R.id.truste);
  }

  /**
   * Nulls exactly the five fields that bind sets, so the activity keeps no view references after
   * unbinding. A view added to bind must also be cleared here.
   */
  @Override public final void unbind(T target) {
    target.emailField = null;
    target.passwordField = null;
    target.passwordConfirmationField = null;
    target.loginButton = null;
    target.truste = null;
  }
}

/*
 * Binds the password reset email dialog's seven view fields to views looked up in the given
 * source: the email and username inputs, their two labels and the email, username and password
 * containers. Unbind sets all seven back to null so the dialog holds no view references
 * afterwards. Unlike the organization binder, it implements the ViewBinder interface directly and
 * has no parent binder to call.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class PasswordResetEmailDialog$$ViewBinder<T extends PasswordResetEmailDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    // Each lookup is required, so a missing id makes the finder fail with the quoted field
    // description. Fields after the failing one are left unassigned.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.username, "field 'username'");
    target.username = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.username_text, "field 'usernameText'");
    target.usernameText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.email_text, "field 'emailText'");
    target.emailText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.email_container, "field 'emailContainer'");
    target.emailContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.username_container, "field 'usernameContainer'");
    target.usernameContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.obsalia.android.root.R.id.password_container, "field 'passwordContainer'");
    target.passwordContainer = (android.widget.LinearLayout) view;
  }

  @Override public void unbind(T target) {

    target.email = null;
    target.username = null;
    target.usernameText = null;
    target.emailText = null;
    target.emailContainer = null;
    target.usernameContainer = null;
    target.passwordContainer = null;
  }
}

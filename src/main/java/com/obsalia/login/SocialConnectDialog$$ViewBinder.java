/*
 * Binds the dialog's email and password StyledEditText fields to views found by resource id, and
 * nulls both on unbind so the dialog keeps no view references afterwards.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.StyledEditText;

// Generated code from Butter Knife. Do not modify!
public class SocialConnectDialog$$ViewBinder<T extends com.obsalia.login.SocialConnectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup throws when the id is absent from the layout, naming the quoted field,
    // so a layout without either id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.dialog_social_connect_email, "field 'emailField'");
    target.emailField = (StyledEditText) view;
    view = finder.findRequiredView(source, R.id.dialog_social_connect_password, "field 'passwordField'");
    target.passwordField = (StyledEditText) view;
  }

  @Override public final void unbind(final T target) {
    target.emailField = null;
    target.passwordField = null;
  }
}

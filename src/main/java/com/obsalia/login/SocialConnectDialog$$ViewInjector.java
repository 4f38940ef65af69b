/*
 * Binds the dialog's email and password fields from the inflated view in inject, and clears both
 * references in reset.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.widgets.StyledEditText;

public class SocialConnectDialog$$ViewInjector<T extends SocialConnectDialog> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails with the given field description when the id is missing from the
		// source view.
		target.emailField = (StyledEditText) finder.findRequiredView(source, R.id.dialog_social_connect_email, "field 'emailField'");
		target.passwordField = (StyledEditText) finder.findRequiredView(source, R.id.dialog_social_connect_password, "field 'passwordField'");
	}

	@Override
	public void reset(T target) {
		target.emailField = null;
		target.passwordField = null;
	}
}

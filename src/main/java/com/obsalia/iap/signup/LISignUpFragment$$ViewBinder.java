/*
 * Binds LISignUpFragment's eight fields to views in its inflated layout and nulls them again. bind
 * finds each view by ID in source. The username, password, terms and layout fields are cast to
 * their types, while the login, create-account and forgot-password views are kept as plain View.
 */
package com.obsalia.iap.signup;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class LISignUpFragment$$ViewBinder<T extends LISignUpFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // A missing ID makes findRequiredView fail, naming the field from the quoted text.
    target.usernameField = ((EditText)finder.findRequiredView(source, R.id.username, "field 'usernameField'"));
    target.passwordField = ((EditText)finder.findRequiredView(source, R.id.password, "field 'passwordField'"));
    target.loginButton = (finder.findRequiredView(source, R.id.login_button, "field 'loginButton'"));
    target.createAccountButton = (finder.findRequiredView(source, R.id.create_account_button, "field 'createAccountButton'"));
    target.forgotPasswordLink = (finder.findRequiredView(source, R.id.forgot_password_link, "field 'forgotPasswordLink'"));
    target.termsAndPolicy = ((TextView)finder.findRequiredView(source, R.id.terms_and_policy, "field 'termsAndPolicy'"));
    target.usernameLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.username_layout, "field 'usernameLayout'"));
    target.passwordLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'"));
  }
  
  @Override
  public final void unbind(T target)
  {
    // After unbind every field is null, so code that reads them must run only while the views are
    // bound.
    target.usernameField = null;
    target.passwordField = null;
    target.loginButton = null;
    target.createAccountButton = null;
    target.forgotPasswordLink = null;
    target.termsAndPolicy = null;
    target.usernameLayout = null;
    target.passwordLayout = null;
  }
}

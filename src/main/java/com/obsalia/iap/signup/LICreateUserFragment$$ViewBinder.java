/*
 * Wires the views of LICreateUserFragment's inflated layout into its fields and clears them again.
 * bind looks up each view by resource ID in source and casts it to the field's type, and unbind
 * sets the same ten fields back to null. ButterKnife.bind in the fragment's onCreateView drives
 * bind, so the fields are filled before onViewCreated uses them.
 */
package com.obsalia.iap.signup;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class LICreateUserFragment$$ViewBinder<T extends LICreateUserFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when the ID is absent from the layout, and the quoted field name goes
    // into that failure message; a view of another type fails at the cast instead.
    target.firstNameField = ((EditText)finder.findRequiredView(source, R.id.firstname, "field 'firstNameField'"));
    target.lastNameField = ((EditText)finder.findRequiredView(source, R.id.lastname, "field 'lastNameField'"));
    target.emailField = ((EditText)finder.findRequiredView(source, com.google.android.gms.R.id.email, "field 'emailField'"));
    target.passwordField = ((EditText)finder.findRequiredView(source, R.id.password, "field 'passwordField'"));
    target.createAccountButton = ((Button)finder.findRequiredView(source, R.id.create_button, "field 'createAccountButton'"));
    target.termsAndPolicy = ((TextView)finder.findRequiredView(source, R.id.terms_and_policy, "field 'termsAndPolicy'"));
    target.firstNameLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.firstname_layout, "field 'firstNameLayout'"));
    target.lastNameLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.lastname_layout, "field 'lastNameLayout'"));
    target.emailLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'"));
    target.passwordLayout = ((TextInputLayout)finder.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'"));
  }
  
  @Override
  public final void unbind(T target)
  {
    // Dropping the references lets the views be collected once the fragment's view is gone.
    target.firstNameField = null;
    target.lastNameField = null;
    target.emailField = null;
    target.passwordField = null;
    target.createAccountButton = null;
    target.termsAndPolicy = null;
    target.firstNameLayout = null;
    target.lastNameLayout = null;
    target.emailLayout = null;
    target.passwordLayout = null;
  }
}

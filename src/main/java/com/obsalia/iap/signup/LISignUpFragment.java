/*
 * Shows the LinkedIn sign-in form with username and password and routes its three actions. The
 * login button opens the base class's permissions dialog. The create-account button loads the
 * SIGNUP_CREATE fragment. The forgot-password link opens the URL from LIUtils.getPasswordResetUrl
 * in a viewing app. continueWithLinkedIn clears old field errors and passes the entered values to
 * the base class's authenticate, and showLinkedInError turns a returned LiError into a field error
 * or a general message.
 */
package com.obsalia.iap.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linkedin.android.liauthlib.common.LiError;
import com.obsalia.android.root.R;
import com.obsalia.iap.LIUtils;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.utilities.Utilities;

import timber.log.Timber;

public class LISignUpFragment extends LIAuthBaseFragment {

    @Bind(R.id.username)
    EditText usernameField;

    @Bind(R.id.password)
    EditText passwordField;

    @Bind(R.id.login_button)
    View loginButton;

    @Bind(R.id.create_account_button)
    View createAccountButton;

    @Bind(R.id.forgot_password_link)
    View forgotPasswordLink;

    @Bind(R.id.terms_and_policy)
    TextView termsAndPolicy;

    @Bind(R.id.username_layout)
    TextInputLayout usernameLayout;

    @Bind(R.id.password_layout)
    TextInputLayout passwordLayout;

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreen("/signup/");
    }

    @Override @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_li_signup_container, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Login does not authenticate directly; it goes through the permissions dialog first.
        loginButton.setOnClickListener(v -> showPermissionsDialog());

        createAccountButton.setOnClickListener(v -> {
            // Loads the create-account screen with no arguments and a final true flag through the
            // host's loadFragment, so the host must be a BaseActivity.
            analytics.trackEvent("signup", "join now");
            ((BaseActivity) getActivity()).loadFragment(FragmentFactory.Type.SIGNUP_CREATE, "signup_join", null, true);
        });

        forgotPasswordLink.setOnClickListener(v -> {
            analytics.trackEvent("signup", "resetpassword");
            String passwordResetUrl = LIUtils.getPasswordResetUrl();
            // The reset URL is opened with ACTION_VIEW, so another app, such as a browser, shows
            // it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(passwordResetUrl)));
        });

        // The link's touch area is widened by 8 dp, converted to pixels for this screen's density,
        // with 0 for the other argument.
        Utilities.expandTouchArea(forgotPasswordLink, 0, Utilities.dpToPx(getContext(), 8.0F));

        termsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndPolicy.setLinkTextColor(termsAndPolicy.getTextColors());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The terms HTML is set again on each resume.
        termsAndPolicy.setText(Html.fromHtml(getTermsHtml()));
    }

    @Override
    protected final boolean hasLinkedInTerms() {
        // Returns false, where the create-account fragment returns true.
        return false;
    }

    @Override
    protected final void showLinkedInError(@Nullable LiError error) {
        Timber.d("handleAuthenticateError: %s", error);

        // The progress dialog is hidden only when an error object is present.
        if (error != null) {
            ((BaseActivity) getActivity()).hideProgressDialog();

            LiError.LiAuthErrorCode errorCode = error.errorCode;

            // BAD_USERNAME shares the bad-email text with BAD_EMAIL because the single username
            // field carries the email; codes without a field fall to default.
            switch (errorCode) {
                case BAD_PASSWORD:
                    passwordLayout.setError(getString(R.string.li_error_bad_password));
                    break;

                case PASSWORD_TOO_SHORT:
                    passwordLayout.setError(getString(R.string.li_error_password_too_short));
                    break;

                case BAD_EMAIL:
                case BAD_USERNAME:
                    usernameLayout.setError(getString(R.string.li_error_bad_email));
                    break;

                case EMAIL_EMPTY:
                case EMAIL_OR_PHONE_EMPTY:
                    usernameLayout.setError(getString(R.string.li_error_email_empty));
                    break;

                case EMAIL_OR_PHONE_INVALID:
                    usernameLayout.setError(getString(R.string.li_error_bad_email));
                    break;

                case EMAIL_INVALID:
                    usernameLayout.setError(getString(R.string.li_error_email_invalid));
                    break;

                case PASSWORD_EMPTY:
                    passwordLayout.setError(getString(R.string.li_error_password_empty));
                    break;

                default:
                    showErrorMessage(LIUtils.getErrorMessage(getContext(), error));
                    break;
            }
        }

        else {
            // A null error is replaced by an UNKNOWN_ERROR LiError, so LIUtils always gets an
            // object to build the message from.
            showErrorMessage(LIUtils.getErrorMessage(getContext(), new LiError(LiError.LiAuthErrorCode.UNKNOWN_ERROR, null)));
        }
    }

    @Override
    protected final void continueWithLinkedIn() {
        // The username text is used as the email address.
        String email = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        // Clearing and disabling both layouts' errors first means only errors from this attempt
        // are shown.
        usernameLayout.setError(null);
        passwordLayout.setError(null);

        usernameLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);

        authenticate(email, password);
    }

    @Override
    protected final String getTermsTemplate() {
        // The terms placeholder is filled with the string signup_login_button.
        return getString(R.string.signup_terms, getString(R.string.signup_login_button));
    }
}

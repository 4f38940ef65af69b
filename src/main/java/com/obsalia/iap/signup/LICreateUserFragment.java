/*
 * Collects first name, last name, email and password and passes them to liAuth.register, then
 * reports failures field by field. onActivityCreated asks liAuth for prefill data and copies it
 * into name and email fields that are still empty. The create button opens the base class's
 * permissions dialog. continueWithLinkedIn reads the four fields, clears old errors and registers
 * with a LiRegistrationListener from the base class. showAuthError, called through the base class
 * with an LiError, turns the error code into a message on the matching input layout or into a
 * general error message. The terms text is rebuilt from getTermsTemplate on each resume.
 */
package com.obsalia.iap.signup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.registration.PrefillInfo;
import com.linkedin.android.liauthlib.registration.PrefillListener;
import com.obsalia.android.root.R;
import com.obsalia.iap.LIUtils;
import com.obsalia.infra.app.BaseActivity;

import timber.log.Timber;

public class LICreateUserFragment extends LIAuthBaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they can only be used from
     * then on.
     */
    @Bind(R.id.firstname)
    EditText firstNameField;

    @Bind(R.id.lastname)
    EditText lastNameField;

    @Bind(R.id.email)
    EditText emailField;

    @Bind(R.id.password)
    EditText passwordField;

    @Bind(R.id.create_button)
    Button createAccountButton;

    @Bind(R.id.terms_and_policy)
    TextView termsAndPolicy;

    @Bind(R.id.firstname_layout)
    TextInputLayout firstNameLayout;

    @Bind(R.id.lastname_layout)
    TextInputLayout lastNameLayout;

    @Bind(R.id.email_layout)
    TextInputLayout emailLayout;

    @Bind(R.id.password_layout)
    TextInputLayout passwordLayout;

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreen("/signup/join");
    }

    @Override @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_li_signup_create_account, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping create does not register directly; it opens the base class's permissions dialog
        // first.
        createAccountButton.setOnClickListener(view1 -> showPermissionsDialog());

        termsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Links take the same colors as the surrounding text, and LinkMovementMethod makes them
        // tappable.
        termsAndPolicy.setLinkTextColor(termsAndPolicy.getTextColors());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The terms HTML comes from the base class's getTermsHtml and is set again on every
        // resume, not only once when the view is made.
        termsAndPolicy.setText(Html.fromHtml(getTermsHtml()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // fills empty fields with the data LinkedIn already has
        PrefillListener prefillListener = new PrefillListener() {
            @Override
            public final void onPrefillInfo(PrefillInfo prefillInfo) {
                try {
                    // The callback can arrive after the fragment's view is gone, so the fill is
                    // skipped whenever getView returns null.
                    if (prefillInfo != null && LICreateUserFragment.this.getView() != null) {
                        // Each value is written only when it is non-null and the field is still
                        // empty, so text the user already typed is kept; e.g. a typed first name
                        // stays while a blank email is filled.
                        if (prefillInfo.firstName != null && LICreateUserFragment.this.firstNameField.getText().length() == 0) {
                            LICreateUserFragment.this.firstNameField.setText(prefillInfo.firstName);
                        }

                        if (prefillInfo.lastName != null && LICreateUserFragment.this.lastNameField.getText().length() == 0) {
                            LICreateUserFragment.this.lastNameField.setText(prefillInfo.lastName);
                        }

                        if (prefillInfo.email != null && LICreateUserFragment.this.emailField.getText().length() == 0) {
                            LICreateUserFragment.this.emailField.setText(prefillInfo.email);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while filling is printed and swallowed, so it cannot escape the
                    // prefill callback.
                    e.printStackTrace();
                }
            }
        };

        // The result comes back through prefillListener, which checks the view itself before
        // writing anything.
        liAuth.getPrefillInfo(getContext(), prefillListener);
    }

    @Override
    protected final boolean hasLinkedInTerms() {
        // Returns true here, while the sign-in fragment returns false for the same base-class
        // flag.
        return true;
    }


    @Override
    protected final void showAuthError(@Nullable LiError error) {
        // A null error skips the field mapping and the progress-dialog hide, and goes straight to
        // a general message.
        Timber.d("handleRegisterError: %s", error);

        if (error != null) {
            ((BaseActivity) getActivity()).hideProgressDialog();

            LiError.LiAuthErrorCode errorCode = error.errorCode;

            // Each code that names one input puts its message on that field's layout; codes not
            // listed fall to default and get a general message.
            switch (errorCode) {
                case BAD_PASSWORD:
                    passwordLayout.setError(getString(R.string.li_error_bad_password));
                    break;

                case PASSWORD_TOO_SHORT:
                    passwordLayout.setError(getString(R.string.li_error_password_too_short));
                    break;

                case BAD_EMAIL:
                    emailLayout.setError(getString(R.string.li_error_bad_email));
                    break;

                case EMAIL_EMPTY:
                case EMAIL_OR_PHONE_EMPTY:
                    emailLayout.setError(getString(R.string.li_error_email_empty));
                    break;

                // An invalid email-or-phone reuses the bad-email text rather than the
                // invalid-email text.
                case EMAIL_OR_PHONE_INVALID:
                    emailLayout.setError(getString(R.string.li_error_bad_email));
                    break;

                case EMAIL_INVALID:
                    emailLayout.setError(getString(R.string.li_error_email_invalid));
                    break;

                case PASSWORD_EMPTY:
                    passwordLayout.setError(getString(R.string.li_error_password_empty));
                    break;

                case FIRST_NAME_EMPTY:
                    firstNameLayout.setError(getString(R.string.li_error_first_name_empty));
                    break;

                case FIRST_NAME_TOO_LONG:
                    firstNameLayout.setError(getString(R.string.li_error_first_name_too_long));
                    break;

                case BAD_LAST_NAME:
                    lastNameLayout.setError(getString(R.string.li_error_bad_lastname));
                    break;

                case LAST_NAME_EMPTY:
                    lastNameLayout.setError(getString(R.string.li_error_last_name_empty));
                    break;

                case LAST_NAME_TOO_LONG:
                    lastNameLayout.setError(getString(R.string.li_error_last_name_too_long));
                    break;

                case SERVER_ERROR:
                    // A server error is matched on its message text with case-sensitive substring
                    // checks: one phrase becomes an email field error, a second phrase goes to the
                    // empty branch below, and any other text, or a null message, becomes a general
                    // message.
                    if (error.errorMessage != null && error.errorMessage.contains("Valid email required")) {
                        emailLayout.setError(getString(R.string.li_error_email_invalid));
                    }

                    else if (error.errorMessage != null && error.errorMessage.contains("List(6)")) {
                        // no message is shown for this server error
                    }

                    else {
                        showErrorMessage(LIUtils.getErrorMessage(getContext(), error));
                    }
                    break;

                default:
                    showErrorMessage(LIUtils.getErrorMessage(getContext(), error));
                    break;
            }
        }

        else {
            // The null error is passed on to LIUtils.getErrorMessage unchanged.
            showErrorMessage(LIUtils.getErrorMessage(getContext(), error));
        }
    }

    @Override
    protected final void continueWithLinkedIn() {
        // The values are read before the errors are cleared and the call is made; the password is
        // read but left out of the log line below.
        final String firstName = firstNameField.getText().toString();
        final String lastName = lastNameField.getText().toString();
        final String email = emailField.getText().toString();
        final String password = passwordField.getText().toString();

        // Errors from an earlier attempt are removed from all four layouts and error display is
        // turned off, so only errors from this attempt show.
        firstNameLayout.setError(null);
        lastNameLayout.setError(null);
        emailLayout.setError(null);
        passwordLayout.setError(null);

        firstNameLayout.setErrorEnabled(false);
        lastNameLayout.setErrorEnabled(false);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);

        Timber.d("LinkedIn Register: %s, %s, %s", firstName, lastName, email);

        ((BaseActivity) getActivity()).showLoading();

        // The two fixed strings are passed as given; the listener gets the same email and password
        // so it holds them when the response comes back.
        liAuth.register(
           getContext(),
           firstName,
           lastName,
           email,
           password,
           "obsaliaAndroid",
           "ldcEmailConfirmation",
           new LIAuthBaseFragment.LiRegistrationListener(email, password)
        );
    }

    @Override
    protected final String getTermsTemplate() {
        // The terms template's placeholder is filled with the string signup_confirm_create_button.
        return getString(R.string.signup_create_terms, getString(R.string.signup_confirm_create_button));
    }
}

/*
 * Collects an email and a password typed twice, checks them locally, and sends a registration
 * request whose LoginStatus decides between logging in and showing an error. The same validation
 * runs from the button tap and from the keyboard's done action on the confirmation field, and
 * register runs only after every check passes. register shows a loading dialog and sends the
 * request with loginListener, which dismisses the dialog on both result and error. When the layout
 * provides the optional link, it opens the privacy policy through an ACTION_VIEW intent.
 */
package com.obsalia.v2b.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.AppConfig;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.login.BaseLoginActivity;
import com.obsalia.login.LoginResponseHandler;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.V2BRequestParams;

/**
 * Represents the Login registration screen.
 */
public class V2BRegisterActivity extends BaseLoginActivity {

    @InjectView
    EditText emailField;

    @InjectView
    EditText passwordField;

    @InjectView
    EditText passwordConfirmationField;

    @InjectView
    Button loginButton;

    @InjectView
    @Optional
    View truste;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903202);
        // Has to follow setContentView, because the views are looked up in that content.
        ButterKnife.inject(this);

        // configure the action bar
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().show();
        getDelegate().getSupportActionBar().setTitle(getString(2131165610));

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check wins. With email and password both empty, only the
                // combined message shows. An empty confirmation reuses the empty-password message.
                // "x" against "y" passes the emptiness checks and fails on the mismatch.
                boolean isValid = true;
                if (emailField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
                    showErrorDialog(null, getString(2131165467));
                    isValid = false;
                } else if (emailField.getText().toString().isEmpty()) {
                    showErrorDialog(null, getString(2131165470));
                    isValid = false;
                } else if (passwordField.getText().toString().isEmpty()) {
                    showErrorDialog(null, getString(2131165468));
                    isValid = false;
                } else if (passwordConfirmationField.getText().toString().isEmpty()) {
                    showErrorDialog(null, getString(2131165468));
                    isValid = false;
                } else if (!passwordField.getText().toString().equals(passwordConfirmationField.getText().toString())) {
                    showErrorDialog(null, getString(2131165613));
                    isValid = false;
                }
                if (isValid) {
                    register();
                }
            }
        });

        // Makes the keyboard offer the done action that the listener below waits for.
        passwordConfirmationField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        passwordConfirmationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Repeats the button's checks in the same order, so a change to the rules has to
                // be made in both places.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean isValid = true;
                    if (emailField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
                        showErrorDialog(null, getString(2131165467));
                        isValid = false;
                    } else if (emailField.getText().toString().isEmpty()) {
                        showErrorDialog(null, getString(2131165470));
                        isValid = false;
                    } else if (passwordField.getText().toString().isEmpty()) {
                        showErrorDialog(null, getString(2131165468));
                        isValid = false;
                    } else if (passwordConfirmationField.getText().toString().isEmpty()) {
                        showErrorDialog(null, getString(2131165468));
                        isValid = false;
                    } else if (!passwordField.getText().toString().equals(passwordConfirmationField.getText().toString())) {
                        showErrorDialog(null, getString(2131165613));
                        isValid = false;
                    }
                    if (isValid) {
                        register();
                    }
                    // Returns true for done even when validation fails, which consumes the action;
                    // any other action returns false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });

        // Null when the layout has no such view, so no link is set up.
        if (truste != null) {
            truste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    AnalyticsTracker.getInstance().trackEvent("settings", "privacy policy", "register");
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen is counted again.
        AnalyticsTracker.getInstance().trackView("/register/");
    }

    public final void register() {
        showLoadingDialog();
        // Only email and password are sent; the confirmation has already served its purpose in
        // validation.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        BaseResponseHandler handler = new LoginResponseHandler();
        handler.listener = loginListener;

        HttpRequest request = HttpRequest.create(getWebClient(), handler);
        // Set before the request is sent so the default timeout applies to it.
        request.setDefaultTimeout();

        // Registration reuses the login parameter builder but targets the register path.
        RequestParams params = V2BRequestParams.createLoginParams(email, password);
        request.getWithParams(V2BAPIEndpoint.getRegisterPath(), params);
    }

    private final BaseResponseHandler.OnResponseListener<LoginStatus> loginListener =
            new BaseResponseHandler.OnResponseListener<LoginStatus>() {

                @Override
                public void onResult(LoginStatus result) {
                    LoginStatus lr = result;
                    dismissProgressDialog();

                    if (lr.getSuccess()) {
                        AnalyticsTracker.getInstance().trackEvent("authentication", "register", "personal");
                        // Reads the email field again when the response arrives and stores it as
                        // the last user name before logging in.
                        Settings.get().setLastUserName(emailField.getText().toString());
                        performLogin();
                    } else if (lr.message != null && !lr.message.isEmpty()) {
                        showErrorDialog(null, lr.message);
                    } else {
                        showErrorDialog(null, getString(2131165615));
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // Also dismisses the dialog here, so a network failure does not leave it
                    // showing.
                    dismissProgressDialog();
                    showErrorDialog(null, getString(2131165461));
                }
            };

}

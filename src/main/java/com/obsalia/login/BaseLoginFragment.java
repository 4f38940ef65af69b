/*
 * Login form fragment. onCreateView inflates the subclass layout, binds the views and wires up the
 * login button, the keyboard Done action and the reset password link. Both submit paths end in
 * loginWithCredentials, which shows the loading dialog, remembers the user name and sends a
 * password login request. The response reaches loginListener, which passes success to the host
 * activity's performLogin and otherwise shows an error. Whether the loading dialog was showing
 * survives recreation through the saved state.
 */
package com.obsalia.login;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.utilities.Utilities;

/**
 * Login form. Subclasses supply the layout through getLayoutId. A successful login is handed
 * to the host activity, which must be a BaseLoginActivity.
 */
public abstract class BaseLoginFragment extends BaseFragment {
    @InjectView EditText emailField;
    @InjectView EditText passwordField;
    @InjectView Button loginButton;
    @InjectView TextView resetPasswordLink;
    @InjectView TextView usernameHeader;
    @InjectView TextView usernameText;

    // Sets the screen title.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.login);
    }

    // Inflates the login layout and wires up its views.
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(getLayoutId(), container, false);

        // Binding must come first, because every listener and text call below uses the bound
        // fields.
        ButterKnife.inject(this, view);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // When both fields are empty, that case gets its own message before the
                // single-field checks run. A name made only of spaces is not empty, so it passes.
                if(name.isEmpty() && password.isEmpty()) {
                    showErrorMessage(getString(R.string.no_name_password));
                    return;
                } else if(name.isEmpty()) {
                    showErrorMessage(getString(R.string.no_name_supplied));
                    return;
                } else if(password.isEmpty()) {
                    showErrorMessage(getString(R.string.no_password_supplied));
                    return;
                }

                submitLogin();
            }
        });

        // Prefilled with the name that loginWithCredentials saved, or empty on first use.
        emailField.setText(Settings.get().settingsPreferences.getString("last_user_name", ""));
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done submits directly, without the empty-field checks that the button runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    handled = true;
                }
                return handled;
            }
        });

        if (resetPasswordLink != null) {
            resetPasswordLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final PasswordResetEmailDialog.PasswordResetDialogStatus status = new PasswordResetEmailDialog.PasswordResetDialogStatus();
                    // The reset dialog starts at its first step.
                    status.step = 0;
                    final PasswordResetEmailDialog tbid_dialog = PasswordResetEmailDialog.newInstance();
                    tbid_dialog.status = status;
                    tbid_dialog.show(getActivity().getSupportFragmentManager(), "SupportEmailDialog");
                }
            });
            if (BuildSettings.isV2bBuild()) {
                resetPasswordLink.setVisibility(View.GONE);
            } else {
                Utilities.expandTouchAreaDefault(resetPasswordLink);
            }
        }

        // Restores the loading dialog if it was showing when onSaveInstanceState saved the state.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("loadingDialogShowing", false)) {
            ((BaseActivity) getActivity()).showLoading();
        }
        return view;
    }

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * Reads both fields at call time and sends them as they are.
     */
    public final void submitLogin() {
        loginWithCredentials(emailField.getText().toString(), passwordField.getText().toString());
    }

    public final void loginWithCredentials(@NonNull String name, @NonNull String password) {
        ((BaseActivity) getActivity()).showLoading();

        // The name is stored before the request is sent, so it is remembered even when the login
        // fails.
        Settings.get().setLastUserName(name);

        // A new request and a new handler are built for each attempt.
        HttpRequest requester = createLoginRequest();

        RequestParams params = RequestParams.forPasswordLogin(name, password);

        requester.getWithParams(APIEndpoint.getSessionLogin(), params);
    }

    /**
     * Shared by every request from createLoginRequest; it runs when a login response or a failure
     * arrives.
     */
    private final BaseResponseHandler.OnResponseListener<LoginStatus> loginListener = new BaseResponseHandler.OnResponseListener<LoginStatus>() {
        @Override
        public final void onResult(@NonNull LoginStatus result) {
            // The response may arrive after the fragment has left its activity, and it is then
            // dropped.
            if (getActivity() == null) {
                return;
            }
            if(result.getSuccess()) {
                // On success the host is cast to BaseLoginActivity, so hosting this fragment in
                // any other activity throws a ClassCastException.
                AnalyticsTracker.getInstance().trackEvent("authentication", "login", "personal");
                ((BaseLoginActivity) getActivity()).performLogin();
            } else if (result.loginErrors == 4 || result.loginErrors == 8192) {
                // Login error codes 4 and 8192 get a confirm dialog, and any other failure gets a
                // plain message; both take their text from LoginErrorHandler.
                LoginErrorHandler.showConfirmDialog(LoginErrorHandler.getErrorMessage(result), (BaseActivity) getActivity());
            } else {
                showMessage(LoginErrorHandler.getErrorMessage(result));
            }
        }

        @Override
        public final void onError(@NonNull Exception e) {
            // A failure whose message is API_ERROR, in any letter case, gets the response error
            // text; every other failure gets the generic login error.
            if ("API_ERROR".equalsIgnoreCase(e.getMessage())){
                showErrorMessage(getString(R.string.login_response_error));
            } else {
                showErrorMessage(getString(R.string.login_error));
            }

        }
    };

    protected final HttpRequest createLoginRequest() {
        BaseResponseHandler handler = new LoginResponseHandler();
        handler.listener = loginListener;
        HttpRequest requester = HttpRequest.create(getWebClient(), handler);
        requester.setDefaultTimeout();

        return requester;
    }

    // Saves whether the loading dialog is showing.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loadingDialogShowing", ((BaseActivity) getActivity()).isProgressDialogShowing());
    }


    /**
     * Sets both horizontal margins to the negative inset, letting the field reach past its
     * parent's padding; with inset 8, both margins become -8. The field's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    protected static void setFieldInset(EditText field, int inset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) field.getLayoutParams();
        params.leftMargin = -inset;
        params.rightMargin = -inset;
        field.setLayoutParams(params);
    }
}

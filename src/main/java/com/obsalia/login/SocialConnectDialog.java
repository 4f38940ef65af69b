/*
 * Asks for an email and password to link a social sign-in to an existing account, carrying the
 * gigyaUid, timestamp and signature passed to newInstance. newInstance sets these on plain fields,
 * so onSaveInstanceState and onCreate carry them through the Bundle when the fragment is
 * recreated. canRetry checks the two fields and stores their text. sendRequest sends the typed
 * values with the three social values to the account link endpoint. complete hands the stored
 * email and password on as a map.
 */
package com.obsalia.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.APIDialogFragment.DialogResponseHandler;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.OnDialogActionListener;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.widgets.StyledEditText;

import java.util.HashMap;
import java.util.Map;

public class SocialConnectDialog extends RequestDialogFragment {

    /**
     * Filled by ButterKnife.inject in onCreateDialog and null before it, so methods that touch the
     * fields need the dialog to exist.
     */
    @InjectView
    StyledEditText emailField;
    @InjectView
    StyledEditText passwordField;

    /**
     * email and password hold the text copied by canRetry once it passes; they stay null until
     * then and are what complete reports.
     */
    private String email;
    private String password;
    /**
     * These three come only from newInstance or the restored Bundle and are passed unchanged to
     * the account link request.
     */
    private String gigyaUid;
    private String timestamp;
    private String signature;

    public static SocialConnectDialog newInstance(String gigyaUid,
                                                  String timestamp,
                                                  String signature,
                                                  OnDialogActionListener listener) {
        SocialConnectDialog dialog = new SocialConnectDialog();
        dialog.gigyaUid = gigyaUid;
        dialog.timestamp = timestamp;
        dialog.signature = signature;
        dialog.actionListener = listener;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // state is null on first creation; on recreation the values written by onSaveInstanceState
        // fill the new instance's fields.
        if (state != null) {
            this.gigyaUid = state.getString("gigyaUid");
            this.timestamp = state.getString("timestamp");
            this.signature = state.getString("signature");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("gigyaUid", gigyaUid);
        state.putString("timestamp", timestamp);
        state.putString("signature", signature);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The parent is null because the view becomes the AlertDialog's content; inject must
        // follow inflation so emailField and passwordField exist.
        View view = inflater.inflate(R.layout.dialog_content_social_connect, null);
        ButterKnife.inject(this, view);

        AlertDialog.Builder builder = createBuilder();
        setTitleText(view, getString(R.string.social_connect_dialog_title));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.ok), clickListener);
        builder.setNegativeButton(getString(R.string.cancel), clickListener);
        return builder.create();
    }

    @Override
    protected final void complete(Object o) {
        // Whatever o holds is ignored; the result is a map keyed "email" and "password" built from
        // the values stored by canRetry, kept in savedObject and passed to the parent.
        Map<String, String> data = new HashMap<String, String>();
        data.put("email", email);
        data.put("password", password);
        savedObject = data;
        super.complete(savedObject);
    }

    @Override
    public final void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        emailField.setEnabled(isLoading);
        passwordField.setEnabled(isLoading);
    }

    @Override
    protected final void sendRequest(DialogResponseHandler responseHandler) {
        // The request reads the fields again rather than the stored email and password, and the
        // response goes to the handler the caller supplies.
        HttpRequest request = HttpRequest.create(getWebClient(), responseHandler);
        RequestParams params = RequestParams.forGigyaUserLogin(
            emailField.getText().toString(),
            passwordField.getText().toString(),
            gigyaUid, timestamp, signature);
        request.getWithParams(APIEndpoint.getAccountLink(), params);
    }

    @Override
    protected final boolean canRetry() {
        boolean passedValidation = false;
        // Both empty sets both errors; otherwise only the first empty field gets one. Example:
        // empty email with password "abc" marks only the email field and returns false.
        if (emailField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
            emailField.setError(getString(R.string.enter_email));
            passwordField.setError(getString(R.string.enter_password));
        } else if (emailField.getText().toString().isEmpty()) {
            emailField.setError(getString(R.string.enter_email));
        } else if (passwordField.getText().toString().isEmpty()) {
            passwordField.setError(getString(R.string.enter_password));
        } else {
            // Only when both fields have text are they copied and true returned.
            email = emailField.getText().toString();
            password = passwordField.getText().toString();
            passedValidation = true;
        }
        return passedValidation;
    }

    @Override
    protected final AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
    }

    @Override
    public String getDisplayKey() {
        return "login_socialconnect";
    }
}

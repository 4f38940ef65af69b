/*
 * Runs a password reset dialog that asks first for an email and, when the server answers with code
 * -2, also for a username. The inputs and current step live in a PasswordResetDialogStatus shared
 * by view setup, request building and error handling; it is saved in the instance state and read
 * back in onCreateDialog, so a recreated dialog shows the same step. A positive click copies both
 * fields into the status and calls retry, and sendRequest sends a cached GET to the reset endpoint
 * built from that status. complete shows instructions, while failure codes lead to an error
 * dialog, the username step or a toast.
 */
package com.obsalia.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ErrorDialog;
import com.obsalia.net.HttpRequest;

public class PasswordResetEmailDialog extends RequestDialogFragment {
    /**
     * Parcelable so the step and inputs survive recreation; writeToParcel and the Parcel
     * constructor must use the same order: int, then email, then username.
     */
    static class PasswordResetDialogStatus implements Parcelable {
        public int step;
        public String email;
        public String username;

        public PasswordResetDialogStatus() {}

        public PasswordResetDialogStatus(Parcel in) {
            step = in.readInt();
            email = in.readString();
            username = in.readString();
        }

        public static final Parcelable.Creator<PasswordResetDialogStatus> CREATOR = new Parcelable.Creator<PasswordResetDialogStatus>() {
            @Override
            public PasswordResetDialogStatus createFromParcel(Parcel in) {
                return new PasswordResetDialogStatus(in);
            }

            @Override
            public PasswordResetDialogStatus[] newArray(int size) {
                return new PasswordResetDialogStatus[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(step);
            out.writeString(email);
            out.writeString(username);
        }
    }

    @InjectView(R.id.email_edittext ) EditText email;
    @InjectView(R.id.username_edittext) EditText username;
    @InjectView(R.id.username_title) TextView usernameText;
    @InjectView(R.id.email_title) TextView emailText;

    @InjectView(R.id.email_view) LinearLayout emailContainer;
    @InjectView(R.id.username_view) LinearLayout usernameContainer;
    @InjectView(R.id.password_reset_view) LinearLayout passwordContainer;

    /**
     * Every edit to either input re-checks whether the positive button should be enabled.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    /**
     * Read back from the saved bundle under "dialogStatus", the same key onSaveInstanceState
     * writes.
     */
    PasswordResetDialogStatus status;

    public static PasswordResetEmailDialog newInstance() {
        return new PasswordResetEmailDialog();
    }

     @NonNull
     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {

         AlertDialog.Builder builder = createBuilder();

         // Inflated without a parent because the AlertDialog builder hosts the view.
         View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_password_reset, null);
         ButterKnife.inject(this, view);

         builder.setView(view);
         setTitleRes(view, R.string.library_login_reset_password_title);

         builder.setPositiveButton(getString(R.string.button_send), clickListener);
         builder.setNegativeButton(getString(R.string.button_cancel), clickListener);

         Dialog dialog = builder.create();

         email.addTextChangedListener(textWatcher);
         username.addTextChangedListener(textWatcher);

         // Restoring before the switch means a recreated dialog shows the saved step; for example
         // step 1 hides the email container and shows the username instructions with the saved
         // email.
         if ((savedInstanceState != null) && savedInstanceState.containsKey("dialogStatus")) {
             status = savedInstanceState.getParcelable("dialogStatus");
         }

         // Steps: 0 asks for the email, 1 for the username, 2 shows the reset view
         switch (status.step) {
             // A step outside 0 to 2 matches no case and leaves each container as the layout
             // inflated it.
             case 0:
                 emailContainer.setVisibility(View.VISIBLE);
                 usernameContainer.setVisibility(View.GONE);
                 passwordContainer.setVisibility(View.GONE);
                 break;
             case 1:
                 emailContainer.setVisibility(View.GONE);
                 passwordContainer.setVisibility(View.GONE);
                 usernameText.setText(getResources().getString(R.string.library_login_password_reset_username_instructions, status.email));
                 usernameContainer.setVisibility(View.VISIBLE);
                 break;
             case 2:
                 emailContainer.setVisibility(View.GONE);
                 usernameContainer.setVisibility(View.GONE);
                 passwordContainer.setVisibility(View.VISIBLE);
                 break;
         }

         // Outside taps do not dismiss the dialog, and the window resizes so the keyboard does not
         // cover the inputs.
         dialog.setCanceledOnTouchOutside(false);
         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

         AnalyticsTracker.getInstance().trackView("/login/resetpassword");
         
         return dialog;
     }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on resume keeps the positive button in step with the fields' current text.
        updateButtonState();
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);

        if (Session.get().isLoggedIn()) {
            email.setEnabled(loading);
        }
    }

    void updateButtonState() {
        // The button is enabled when a session is logged in or the email field has text; a
        // logged-out user with an empty email sees it disabled whatever the username holds.
        if (Session.get().isLoggedIn() || (email.getText().length() > 0)) {
            setPositiveButtonEnabled(true);
        } else {
            setPositiveButtonEnabled(false);
        }
    }

    @Override
    protected void complete(Object result) {
        super.complete(result);
        
        // An exception from showing the instructions dialog, such as when getActivity is null, is
        // printed instead of thrown.
        ErrorDialog confirmDialog = ErrorDialog.newInstance(App.getInstance().getResources().getString(R.string.library_login_forgot_password_instructions_title), App.getInstance().getResources().getString(R.string.library_login_forgot_password_instructions));
        try {
            confirmDialog.show(getActivity().getSupportFragmentManager(), "error_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(String message, String code) {
        // code must not be null. -2 switches the dialog to the username step in place and sets
        // step 1 so the step survives recreation; the null checks skip views that are not bound.
        if (code.equals("-2")) {
            if (username != null) {
                username.setVisibility(View.VISIBLE);
                username.requestFocus();
            }
            if (usernameContainer != null) {
                usernameContainer.setVisibility(View.VISIBLE);
            }
            if (emailContainer != null) {
                emailContainer.setVisibility(View.GONE);
            }
            if (usernameText != null) {
                usernameText.setText(getResources().getString(R.string.library_login_password_reset_username_instructions, status.email));
            }
            status.step = 1;
        } else if (code.equals("-1") || code.equals("-3")) {
            ErrorDialog errorDialog;

            // -1 formats its message with the email, -3 with both username and email, both taken
            // from the status stored at the last positive click.
            errorDialog = ErrorDialog.newInstance(App.getInstance().getResources().getString(R.string.library_login_reset_password_error_title),
                        code.equals("-1") ?
                        App.getInstance().getResources().getString(R.string.library_login_please_contact_cse, status.email) :
                        App.getInstance().getResources().getString(R.string.library_login_reset_password_invalid_combination_error, status.username, status.email));

                    try {
                errorDialog.show(getActivity().getSupportFragmentManager(), "error_dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other code shows the server's message as a short toast.
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

        // Each error path ends by recomputing the positive button.
        updateButtonState();
    }

    @Override
    protected void sendRequest(DialogResponseHandler responseHandler) {
        // The URL uses the status fields, so on the first step username holds whatever text the
        // hidden username field had at the positive click.
        HttpRequest.create(getWebClient(), responseHandler).getWithCache(APIEndpoint.getPasswordReset(status.email, status.username), null, null);
    }

    @Override
    protected boolean canRetry() {
        return true;
    }

    @Override
    protected void onPositiveClick() {
        // myStatus is the same object as status, so these writes update what sendRequest and
        // onSaveInstanceState later read.
        PasswordResetDialogStatus myStatus = status;
        myStatus.email = email.getText().toString();
        myStatus.username = username.getText().toString();
        super.retry();
    }

    @Override
    protected void notifyNoResult() {
        super.notifyNoResult();
        updateButtonState();
        // A request with no result re-checks the button and tells the user there is no connection.
        Toast.makeText(getActivity(), R.string.library_no_connection_error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.ObsaliaAlertDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        out.putParcelable("dialogStatus", status);
        super.onSaveInstanceState(out);
    }

    @Override
    public String getDisplayKey() {
        return "reset_password";
    }
}

package com.obsalia.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.infra.app.dialogs.BaseDialog;

/**
 * Dialog asking for user name and password when a web portal page requests HTTP authentication.
 */
public class WebPortalLoginDialogFragment extends BaseDialog {

    LoginDialogListener loginListener;

    /**
     * The host activity must implement this interface in order to receive event callbacks.
     */
    public interface LoginDialogListener {
        void onLoginDialogConfirmed(DialogFragment dialog, String login, String password);
        void onLoginDialogCancelled(DialogFragment dialog);
    }

    @Override
    public final void onAttach(final Activity activity) {

        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            loginListener = (LoginDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    // No display key for this dialog.
    public String getDisplayKey() {
        return null;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = createBuilder();

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because it's going in the dialog layout
        final View view = inflater.inflate(R.layout.dialog_login, null);
        EditText password = (EditText) view.findViewById(R.id.login_password);
        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginListener.onLoginDialogConfirmed(WebPortalLoginDialogFragment.this,
                            ((EditText)view.findViewById(R.id.login_username)).getText().toString(),
                            ((EditText)view.findViewById(R.id.login_password)).getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        builder.setView(view)
                // Add action buttons
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loginListener.onLoginDialogConfirmed(WebPortalLoginDialogFragment.this,
                                ((EditText)view.findViewById(R.id.login_username)).getText().toString(),
                                ((EditText)view.findViewById(R.id.login_password)).getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loginListener.onLoginDialogCancelled(WebPortalLoginDialogFragment.this);
                    }
                });
        return builder.create();
    }

    protected final AlertDialog.Builder createBuilder() {

        return new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
    }

}

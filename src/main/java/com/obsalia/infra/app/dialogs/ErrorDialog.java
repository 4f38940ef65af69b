/*
 * Single-button error dialog whose title and message come from arguments set by newInstance, shown
 * in the yes/no layout. Pressing OK dismisses it, then calls onConfirmed on the listener if one is
 * set.
 */
package com.obsalia.infra.app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obsalia.android.root.R;

public class ErrorDialog extends BaseDialog {

    /**
     * Either value may be null or empty, in which case setTitle or setMessage leaves that view
     * untouched.
     */
    public static ErrorDialog newInstance(String title, String message) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Set directly by the caller and not stored in arguments, so a dialog recreated from saved
     * state has no listener until one is assigned again.
     */
    public OnErrorDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Bundle args = getArguments();
        final String title = args.getString("title");
        final String message = args.getString("message");

        final View layout = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_yes_no, null);

        final AlertDialog.Builder builder = createAlertBuilder();
        setTitle(layout, title);
        setMessage(layout, message);
        builder.getContext();
        builder.setView(layout);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ErrorDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirmed();
                }
            }
        });

        builder.getContext();
        return builder.create();
    }
}

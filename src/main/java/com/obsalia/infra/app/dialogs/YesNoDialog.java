/*
 * Builds a two-button alert dialog whose title, message and button labels come from the fragment's
 * argument Bundle, which the static factories fill under the keys "title", "message",
 * "positiveTitle" and "negativeTitle". onCreateDialog inflates the dialog_yes_no layout, hands the
 * title and message to BaseDialog's setTitle and setMessage, and sets that view on a builder from
 * createAlertBuilder. Button clicks are forwarded to whatever OnYesNoDialogListener is stored at
 * the time of the click.
 */
package com.obsalia.infra.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obsalia.android.root.R;

/**
 * A Yes and No dialog
 */

public class YesNoDialog extends BaseDialog {

    /**
     * Read inside the button callbacks at click time, so setListener may be called before or after
     * the dialog is shown; while null, clicks reach no listener. It is not kept in the arguments,
     * so a dialog re-created from its Bundle has no listener until setListener is called again.
     */
    protected OnYesNoDialogListener listener;

    /**
     * Instantiate a new popup
     */
    public static YesNoDialog newInstance(String title, String message) {
        // Leaves out both button keys, so onCreateDialog falls back to the alert_dialog_ok and
        // alert_dialog_cancel strings.
        YesNoDialog frag = new YesNoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Instantiate a new popup with a custom positive button title
     */
    public static YesNoDialog newInstance(String title, String message, String positiveTitle) {
        YesNoDialog frag = new YesNoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // Only the positive label is given; the negative button still falls back to
        // alert_dialog_cancel.
        args.putString("positiveTitle", positiveTitle);

        frag.setArguments(args);
        return frag;
    }

    /**
     * Instantiate a new popup without a title and with custom button titles
     */
    public static YesNoDialog newInstanceWithButtons(String message, String positiveTitle, String negativedTitle) {
        YesNoDialog frag = new YesNoDialog();
        Bundle args = new Bundle();
        // Stores an explicit null title, which onCreateDialog reads back as null and passes to
        // setTitle.
        args.putString("title", null);
        args.putString("message", message);
        args.putString("positiveTitle", positiveTitle);
        args.putString("negativeTitle", negativedTitle);

        frag.setArguments(args);
        return frag;
    }

    /**
     * Instantiate a new popup with a bundle
     */
    public static YesNoDialog newInstance(Bundle args) {
        // The Bundle is used as given and onCreateDialog reads it without a null check, so it must
        // be non-null and use the same keys as the other factories.
        YesNoDialog frag = new YesNoDialog();
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no, null);


        // Title and message become null when absent; only the two button labels get
        // string-resource defaults.
        final String title = (args.getString("title") != null) ? args.getString("title") : null;
        final String message = (args.getString("message") != null) ? args.getString("message") : null;
        // Example: after newInstance("T", "M") neither label key exists, so the buttons show the
        // alert_dialog_ok and alert_dialog_cancel strings.
        final String positiveTitle = (args.getString("positiveTitle") != null) ? args.getString("positiveTitle") : context.getString(R.string.alert_dialog_ok);
        final String negativeTitle = (args.getString("negativeTitle") != null) ? args.getString("negativeTitle") : context.getString(R.string.alert_dialog_cancel);
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = createAlertBuilder();

        // Title and message are put into the inflated view, not onto the builder's own title and
        // message.
        setTitle(view, title);
        setMessage(view, message);

        builder.getContext();

        builder.setView(view);
        builder.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) listener.onYes();
                    }
                })
                .setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) listener.onNo();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Set the listener
     */
    public final void setListener(OnYesNoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Create Alert Dialog Builder
     */
    @Override
    public final AlertDialog.Builder createAlertBuilder() {
        // Every instance uses getContext() and the small alert style; the method is final, so
        // subclasses cannot change the theme.
        return new AlertDialog.Builder(getContext(), R.style.Theme_Obsalia_Dialog_Alert_Small);
    }
}

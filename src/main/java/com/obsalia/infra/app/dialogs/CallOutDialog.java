/*
 * Informational dialog built from the message and icon arguments in a call-out layout, with a
 * fixed title and a single acknowledge button, using the small alert theme. The button forwards to
 * onYes when a listener is set.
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
import android.widget.ImageView;

import com.obsalia.android.root.R;

/**
 * Call Out Dialog
 */
public class CallOutDialog extends BaseDialog {

    private OnYesNoDialogListener listener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must be non-null; the dialog expects a message string and an optional icon
        // resource id.
        final Bundle args = getArguments();
        final Context context = getActivity();
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_callout, null);
        final String message = args.getString("message");
        final int icon = args.getInt("icon");
        final AlertDialog.Builder builder = createAlertBuilder();

        setTitle(layout, context.getString(R.string.call_out_title));
        setMessage(layout, message);
        // getInt returns 0 when the icon key is missing, and 0 leaves the icon view as inflated.
        if (icon > 0) {
            final ImageView iconView = (ImageView) layout.findViewById(R.id.dialog_icon);
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(icon);
                iconView.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        builder.getContext();
        builder.setView(layout);
        builder.setPositiveButton(context.getString(R.string.call_out_got_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onYes();
                }
            }
        });
        return builder.create();
    }

    /**
     * Replaces the default theme with the small alert style for every builder this dialog creates.
     */
    @Override
    public final AlertDialog.Builder createAlertBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.Theme_Obsalia_Dialog_Alert_Small);
    }
}

/*
 * Builds the confirmation dialog shown before sign-in continues, as a YesNoDialog whose two
 * buttons forward to the inherited listener. LIAuthBaseFragment.showPermissionsDialog creates it
 * through newInstance, sets that listener and shows it, so confirm reaches onYes and cancel
 * reaches onNo. Inside the inflated layout a learn-more control toggles two extra text blocks and
 * scrolls down to reveal them. Every dialog creation also records a screen view.
 */
package com.obsalia.iap.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.dialogs.YesNoDialog;

public class ConfirmObsaliaPermissionsDialog extends YesNoDialog
{
    // ////////////////////////////////////////////////////////////////////
    // Static Factory
    // ////////////////////////////////////////////////////////////////////

    public static ConfirmObsaliaPermissionsDialog newInstance()
    {
        // The bundle carries no values; it only gives the dialog a non-null arguments object.
        Bundle bundle = new Bundle();

        ConfirmObsaliaPermissionsDialog dialog = new ConfirmObsaliaPermissionsDialog();
        dialog.setArguments( bundle );

        return dialog;
    }


    // ////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = getActivity();

        LayoutInflater inflater = LayoutInflater.from(context);

        // The parent is null because the AlertDialog supplies the container once setView receives
        // this view.
        final View dialogView = inflater.inflate( R.layout.dialog_obsalia_com_permissions, null );

        String positiveButtonText = context.getString(R.string.obsalia_permissions_dialog_confirm);
        String negativeButtonText = context.getString(R.string.obsalia_permissions_dialog_cancel);

        AlertDialog.Builder alertBuilder = createAlertBuilder();
        alertBuilder.getContext();
        alertBuilder.setView(dialogView).setPositiveButton( positiveButtonText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The listener is set from outside after construction and may be absent,
                        // so both buttons check for null; without one, a tap only dismisses the
                        // dialog.
                        if (null != listener)
                        {
                            listener.onYes();
                        }
                    }
                })
                .setNegativeButton( negativeButtonText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (null != listener)
                        {
                            listener.onNo();
                        }
                    }
                });

        dialogView.findViewById( R.id.learn_more_expand_text ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                View firstText = dialogView.findViewById( R.id.learn_more_text_first );
                // The first text's visibility holds the expanded state, and the second text is set
                // to match it in both branches, so the two never drift apart.
                if (firstText.getVisibility() == View.GONE)
                {
                    firstText.setVisibility( View.VISIBLE );
                    dialogView.findViewById( R.id.learn_more_text_second ).setVisibility( View.VISIBLE );

                    final ScrollView scrollView = (ScrollView) dialogView.findViewById( R.id.dialog_text_scrollview );
                    // The scroll is posted rather than run at once so it happens after the two
                    // newly visible texts are laid out; scrolling immediately would use the old,
                    // shorter content height and stop short of them.
                    scrollView.postDelayed( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollView.fullScroll( View.FOCUS_DOWN );
                        }
                    }, 0);
                }
                else
                {
                    firstText.setVisibility( View.GONE );
                    dialogView.findViewById( R.id.learn_more_text_second ).setVisibility( View.GONE );
                }
            }
        });

        // Runs on each onCreateDialog call, so a dialog rebuilt after a configuration change
        // records the screen again.
        analyticsTracker.trackScreen("/signup/confirmation");

        return alertBuilder.create();
    }
}

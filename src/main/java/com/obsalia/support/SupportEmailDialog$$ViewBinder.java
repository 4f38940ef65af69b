/*
 * Binds the email support dialog's subject, message and email text fields to required views in the
 * source, and nulls all three on unbind. A missing view makes the finder's required lookup fail
 * with the quoted field name.
 */
package com.obsalia.support;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class SupportEmailDialog$$ViewBinder<T extends SupportEmailDialog> implements ButterKnife.ViewBinder
{
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        SupportEmailDialog dialog = (SupportEmailDialog)target;
        dialog.subject = (EditText)finder.findRequiredView(source, R.id.subject, "field 'subject'");
        dialog.message = (EditText)finder.findRequiredView(source, R.id.message, "field 'message'");
        // The email field's id is taken from the Google Play services R class, not from the app R
        // class used for subject and message.
        dialog.email = (EditText)finder.findRequiredView(source, com.google.android.gms.R.id.email, "field 'email'");
    }

    @Override
    public final void unbind(Object target)
    {
        SupportEmailDialog dialog = (SupportEmailDialog)target;
        dialog.subject = null;
        dialog.message = null;
        dialog.email = null;
    }
}

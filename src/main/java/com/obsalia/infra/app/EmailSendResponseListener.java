package com.obsalia.infra.app;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.model.Email;
import com.obsalia.infra.network.BaseResponseHandler;

/**
 * Handles the result of sending a stored support email. The stored email log is deleted once the
 * email is sent; after a failure it stays, to be sent again.
 */
class EmailSendResponseListener extends BaseResponseHandler.OnResponseListener {

    final Email email;
    final ConnectivityHandler handler;

    EmailSendResponseListener(ConnectivityHandler handler, Email email) {
        this.handler = handler;
        this.email = email;
    }

    @Override
    public final void onSuccess(@NonNull Object response) {

        App.getApp(handler.appContext).appComponent.getLogDb().deleteEmailLog(email.getId());
        // The toast includes email.subject in its message.
        Toast.makeText(handler.appContext, handler.appContext.getString(R.string.support_confirm_sent_email, email.subject), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(@NonNull Exception error) {
        Toast.makeText(handler.appContext, handler.appContext.getString(R.string.support_error_send_emails, email.subject), Toast.LENGTH_LONG).show();
    }
}

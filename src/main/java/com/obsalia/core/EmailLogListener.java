package com.obsalia.core;

import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.infra.app.ConnectivityHandler;
import com.obsalia.infra.model.Email;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.LogDB;

/**
 * The email row is deleted once the email is sent; after an error it stays, so the send is tried
 * again.
 */
class EmailLogListener extends BaseResponseHandler.OnResponseListener {
    final ConnectivityHandler handler;
    final Email email;

    EmailLogListener(ConnectivityHandler handler, Email email) {
        super();
        this.handler = handler;
        this.email = email;
    }

    @Override
    public final void onSuccess(Object obj) {
        LogDB.getInstance();
        LogDB.deleteEmail(this.email.getId());
        Toast.makeText(App.getInstance(), App.getInstance().getString(2131165691, this.email.subject), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(Exception exception) {
        Toast.makeText(App.getInstance(), App.getInstance().getString(2131165699, this.email.subject), Toast.LENGTH_LONG).show();
    }
}

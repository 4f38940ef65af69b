/*
 * Error handler that forwards failures to the owning handler's listener; with no listener set, the
 * exception is dropped without logging.
 */
package com.obsalia.net;

import android.support.annotation.NonNull;

import com.obsalia.net.core.ErrorResponseHandler;

class BaseResponseHandler$3 extends ErrorResponseHandler {
    final BaseResponseHandler handler;

    BaseResponseHandler$3(BaseResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onError(@NonNull Exception e) {
        if (this.handler.listener != null) {
            this.handler.listener.onError(e);
        }

    }
}

/*
 * Receives the failure of a call: a transport error, a cancelled or unsuccessful response, or an
 * exception thrown while building the request.
 */
package com.obsalia.net.core;

import android.support.annotation.NonNull;

public abstract class ErrorResponseHandler {

    public abstract void onError(@NonNull Exception e);
}

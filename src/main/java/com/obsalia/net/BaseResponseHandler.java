/*
 * Base handler whose listener supplies both the conversion step and the result and error
 * callbacks. The task field runs the conversion off the main thread, and the error handler
 * forwards failures to the same listener.
 */
package com.obsalia.net;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.OnHandlerFinishedListener;
import com.obsalia.net.core.ResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;

public class BaseResponseHandler<T> extends com.obsalia.infra.network.ResponseHandler implements ResponseHandler {

    /**
     * Optional; when null, conversion returns null and results and errors are dropped.
     */
    public OnResponseListener<T> listener;
    OnHandlerFinishedListener finishedListener;
    /**
     * An AsyncTask instance can execute only once, so this field serves a single response per
     * handler.
     */
    AsyncTask<APIResponse, Void, T> task = new BaseResponseHandler$1(this);

    public final SuccessResponseHandler successHandler = new BaseResponseHandler$2(this);

    public final ErrorResponseHandler errorHandler = new BaseResponseHandler$3(this);

    /**
     * A call made through the WebClient reports here; both go to the handlers above.
     */
    @Override
    public void onSuccess(@NonNull APIResponse response) {
        successHandler.onSuccess(response);
    }

    @Override
    public void onError(@NonNull Exception e) {
        errorHandler.onError(e);
    }

    /**
     * With no listener the result is null.
     */
    public T handleResponse(APIResponse response) {
        if (listener != null) {
            return listener.convert(response);
        }

        return null;
    }

    /*
     * Callbacks for a BaseResponseHandler: convert runs in the background, and onResult and onError
     * deliver the outcomes.
     */
    public abstract static class OnResponseListener<T> {
        public OnResponseListener() {
        }

        /**
         * Defaults to null, so a subclass that does not override it receives null in onResult.
         */
        public T convert(APIResponse response) {
            return null;
        }

        /**
         * Receives the converted result; passes it on to onResponse, which passes it on to
         * onSuccess, so a listener overrides whichever of the three it names.
         */
        public void onResult(T result) {
            onResponse(result);
        }

        public void onResponse(T result) {
            onSuccess(result);
        }

        public void onSuccess(T result) {
        }

        public abstract void onError(Exception ex);
    }
}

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
    AsyncTask<APIResponse, Void, T> task = new ConversionTask(this);

    public final SuccessResponseHandler successHandler = new ConversionSuccessHandler(this);

    public final ErrorResponseHandler errorHandler = new ListenerErrorHandler(this);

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

    /*
     * AsyncTask that converts a response on a background thread through handleResponse and hands the
     * result to the listener's onResult on the main thread.
     */
    static class ConversionTask extends AsyncTask {
        final BaseResponseHandler handler;

        ConversionTask(BaseResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        protected Object doInBackground(Object... params) {
            APIResponse[] responses = {(APIResponse) params[0]};
            // Only the first parameter is converted; extra ones are ignored and an empty array throws.
            return this.handler.handleResponse(responses[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The listener is read again here, so one cleared during the background work receives
            // nothing.
            if (this.handler.listener != null) {
                this.handler.listener.onResult(result);
            }

        }
    }

    /*
     * Success handler that starts the owning handler's task, which converts the response in the
     * background and hands the result to the listener.
     */
    static class ConversionSuccessHandler extends SuccessResponseHandler {
        final BaseResponseHandler handler;

        ConversionSuccessHandler(BaseResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void onSuccess(APIResponse response) {
            this.handler.task.execute(response);
        }
    }

    /*
     * Error handler that forwards failures to the owning handler's listener; with no listener set, the
     * exception is dropped without logging.
     */
    static class ListenerErrorHandler extends ErrorResponseHandler {
        final BaseResponseHandler handler;

        ListenerErrorHandler(BaseResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void onError(@NonNull Exception e) {
            if (this.handler.listener != null) {
                this.handler.listener.onError(e);
            }

        }
    }
}

/*
 * Takes a successful API response, converts it on AsyncTask's thread pool through handleResponse,
 * and hands the result or the conversion error to the listener from onPostExecute on the main
 * thread. A subclass supplies parseResponse or overrides handleResponse, and the listener's
 * onResponse forwards to onSuccess unless overridden. Network errors skip conversion and reach the
 * listener's onError straight away. The running conversion sits in the inherited task field until
 * it finishes.
 */
package com.obsalia.infra.network;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.component.AppComponent;

import timber.log.Timber;

/**
 * Converts an API response off the main thread (handleResponse, by default parseResponse) and
 * hands the result to the listener on the main thread. Errors go to the listener's onError.
 */
public class BaseResponseHandler<T> extends ResponseHandler {

    private final Context context;
    /**
     * Read only when a result or error arrives, so the listener present at that moment is the one
     * called, even if it changed during conversion.
     */
    @Nullable
    public OnResponseListener<T> listener;

    public BaseResponseHandler(@NonNull Context context) {
        // Keeps the application context when there is one, so an Activity passed in is not held
        // for as long as the handler lives.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Callbacks of a BaseResponseHandler. onResponse receives the converted result and passes it
     * on to onSuccess unless overridden.
     */
    public abstract static class OnResponseListener<T> {

        public void onResponse(@Nullable T response) {
            // Default route from result to onSuccess; an override that skips super bypasses
            // onSuccess.
            onSuccess(response);
        }

        public void onSuccess(@Nullable T response) {
        }

        public abstract void onError(@NonNull Exception e);
    }

    /**
     * This setter and the next two have the same effect: each replaces the single listener.
     */
    public final void setOnResponseListener(@Nullable OnResponseListener<T> listener) {
        this.listener = listener;
    }

    public final void setResponseListener(@Nullable OnResponseListener<T> listener) {
        this.listener = listener;
    }

    public final void setListener(@Nullable OnResponseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Runs on a background thread. Subclasses override this or parseResponse.
     */
    @Nullable
    public Object handleResponse(@NonNull APIResponse response) {
        // Default conversion; an override here replaces parseResponse, and anything it throws
        // becomes the listener's onError.
        return parseResponse(response);
    }

    @Nullable
    public Object parseResponse(@NonNull APIResponse response) {
        // The base result is null, which the listener receives as onResponse(null).
        return null;
    }

    @Override
    public void onSuccess(@NonNull APIResponse response) {
        final ConvertTask<T> convertTask = new ConvertTask<>(this);
        // Stored in the inherited task field so the caller can cancel it; onPostExecute sets it
        // back to null.
        task = convertTask;
        // THREAD_POOL_EXECUTOR lets several conversions run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        convertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onError(@NonNull Exception e) {
        // Delivered on the calling thread, without the main-thread hop used for results; with no
        // listener the error is only logged.
        if (listener != null) {
            listener.onError(e);
        } else {
            Timber.d(e, "response error without listener");
        }
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    @NonNull
    public final App getApp() {
        return App.getApp(context);
    }

    @NonNull
    public final AppComponent getAppComponent() {
        // Reads the component from the App found through the stored context; getComponent, getApi
        // and getServices all go through here.
        return getApp().appComponent;
    }

    @NonNull
    public final AppComponent getComponent() {
        return getAppComponent();
    }

    @NonNull
    public final API getApi() {
        return getAppComponent().getApi();
    }

    @NonNull
    public final API getServices() {
        return getApi();
    }

    /**
     * Static nested class that holds its handler explicitly; one instance is created per response.
     */
    private static final class ConvertTask<T> extends AsyncTask<APIResponse, Void, Object> {
        private final BaseResponseHandler<T> handler;
        /**
         * Written on the worker thread and read in onPostExecute; AsyncTask makes writes in
         * doInBackground visible to onPostExecute.
         */
        private Exception error;

        ConvertTask(BaseResponseHandler<T> handler) {
            this.handler = handler;
        }

        @Override
        protected Object doInBackground(APIResponse... responses) {
            try {
                // Only the first response is converted; onSuccess passes exactly one.
                return handler.handleResponse(responses[0]);
            } catch (Exception e) {
                error = e;
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            handler.task = null;
            // With no listener, the result or error is dropped silently.
            if (handler.listener == null) {
                return;
            }
            if (error != null) {
                handler.listener.onError(error);
            } else {
                // The cast is unchecked, so handleResponse must return a T or null; any other type
                // only fails where the listener uses the value.
                handler.listener.onResponse((T) result);
            }
        }
    }
}

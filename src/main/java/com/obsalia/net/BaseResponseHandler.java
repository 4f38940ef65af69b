/*
 * Base handler whose listener supplies both the conversion step and the result and error
 * callbacks. The task field runs the conversion off the main thread, and the error handler
 * forwards failures to the same listener.
 */
package com.obsalia.net;

import android.os.AsyncTask;

import com.obsalia.api.APIResponse;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.OnHandlerFinishedListener;
import com.obsalia.net.core.ResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;

public class BaseResponseHandler<T> implements ResponseHandler {

    /**
     * Optional; when null, conversion returns null and results and errors are dropped.
     */
    public BaseResponseHandler$OnResponseListener<T> listener;
    OnHandlerFinishedListener finishedListener;
    /**
     * An AsyncTask instance can execute only once, so this field serves a single response per
     * handler.
     */
    AsyncTask<APIResponse, Void, T> task = new BaseResponseHandler$1(this);

    public final SuccessResponseHandler successHandler = new BaseResponseHandler$2(this);

    public final ErrorResponseHandler errorHandler = new BaseResponseHandler$3(this);

    /**
     * With no listener the result is null.
     */
    public T handleResponse(APIResponse response) {
        if (listener != null) {
            return listener.convert(response);
        }

        return null;
    }

}

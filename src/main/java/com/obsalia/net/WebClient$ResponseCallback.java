/*
 * OkHttp callback that converts response bodies with the JSON converter and routes the outcomes.
 * Successful responses reach successHandler directly on OkHttp's background thread, while failures
 * are posted to the main thread for errorHandler. A non-2xx response is parsed for its status, may
 * trigger a toast, and is then reported as a failure.
 */
package com.obsalia.net;

import android.os.Handler;
import android.os.Looper;

import com.obsalia.api.APIResponse;
import com.obsalia.api.APIStatus;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

public class WebClient$ResponseCallback implements Callback {
    protected WebClient$ResponseCallback$Converter converter;
    protected SuccessResponseHandler successHandler;
    protected ErrorResponseHandler errorHandler;

    public WebClient$ResponseCallback(SuccessResponseHandler successHandler, ErrorResponseHandler errorHandler) {
        WebClient$ResponseCallback$JsonConverter jsonConverter = new WebClient$ResponseCallback$JsonConverter();
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
        this.converter = jsonConverter;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        try {
            Timber.a("onFailure: exception: %s, request: %s", exception, request);

            // cancelled calls are not reported to the error handler
            if (exception == null || exception.getMessage() == null || !exception.getMessage().contains("Canceled")) {
                if (this.errorHandler != null) {
                    try {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new WebClient$ResponseCallback$1(this, exception));
                    } catch (Exception ex) {
                        this.errorHandler.onError(exception);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            try {
                // The body is read once here, so the later failure carries no body; a null
                // converted response or a null message throws, and that is only printed.
                APIStatus status = this.converter.convert(response.body().string()).toStatus();
                Timber.a("call failed but we got response. Status: %s", status);
                // For example, a non-2xx body with success false and message "invalid token" shows
                // the toast and then still goes to onFailure.
                if (!status.success && status.message.equalsIgnoreCase("Invalid Token")) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new WebClient$ResponseCallback$2(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Every unsuccessful status code ends here with the same "API_ERROR" message, so the
            // error handler cannot see the code.
            this.onFailure(response.request(), new IOException("API_ERROR"));
        } else {
            // Runs on OkHttp's thread; the converted response may be null for malformed JSON, and
            // an IOException while reading the body is thrown out of this method.
            APIResponse apiResponse = this.converter.convert(response.body().string());
            if (this.successHandler != null) {
                this.successHandler.onSuccess(apiResponse);
            }
        }

    }
}

/*
 * Builds authenticated GET, POST and DELETE requests tagged with a per-instance tag, and owns the
 * OkHttpClient they are sent on. The client starts as the shared default, and setTimeout swaps in
 * a private copy. The tag lets cancelAll cancel every call this instance started.
 */
package com.obsalia.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.DebugSettings;
import com.obsalia.api.APIResponse;
import com.obsalia.api.APIStatus;
import com.obsalia.api.ObsaliaAPI;
import com.obsalia.net.core.CacheOverrideInfo;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.NetworkHandler;
import com.obsalia.net.core.SuccessResponseHandler;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WebClient {

    private static boolean debugLogging = false;
    private final Object tag;
    public OkHttpClient client;

    public WebClient(Object tag) {
        // Stored as a string so cancel can match it against request tags; a null tag throws here.
        this.tag = tag.toString();
        this.client = NetworkHandler.getDefault().client;
    }

    public final Request buildGetRequest(@NonNull String url, @Nullable CacheOverrideInfo overrideInfo) {
        Request.Builder builder = this.newRequestBuilder(url);
        // A null override, or one with overrideEnabled false, leaves normal caching in place.
        if (overrideInfo != null && overrideInfo.overrideEnabled) {
            builder.addHeader("Cache-Control", "no-cache");
        }

        Timber.d("GET: %s", url);

        return builder.get().build();
    }

    public final Request buildPostRequest(@NonNull String url, @NonNull Map<String, String> postParams) {
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();

        // Fields are added in the map's iteration order; an empty map gives an empty form body.
        for (Map.Entry<String, String> postParam : postParams.entrySet()) {
            formBuilder.add(postParam.getKey(), postParam.getValue());
        }

        Timber.d("POST: %s, %s", url, postParams);

        Request.Builder builder = this.newRequestBuilder(url);
        return builder.post(formBuilder.build()).build();
    }

    final Request.Builder newRequestBuilder(String url) {
        Timber.d("getNewRequest: %s", url);

        // Auth headers are derived from the full URL, so the URL must be final before this call.
        Request.Builder builder = ObsaliaAPI.addBuilderAuthHeaders((new Request.Builder()).url(url), url).tag(this.tag);
        DebugSettings.getInstance();

        return builder;
    }

    public final void cancelAll() {
        try {
            this.client.cancel(this.tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setTimeout(int timeoutMillis) {
        // Copies the shared default rather than the current client, so each call starts from
        // default settings before applying the timeout to all three phases.
        this.client = NetworkHandler.getDefault().client.clone();
        this.client.setConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        this.client.setReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        this.client.setWriteTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static class ResponseCallback implements Callback {
        protected Converter converter;
        protected SuccessResponseHandler successHandler;
        protected ErrorResponseHandler errorHandler;

        public ResponseCallback(SuccessResponseHandler successHandler, ErrorResponseHandler errorHandler) {
            JsonConverter jsonConverter = new JsonConverter();
            this.successHandler = successHandler;
            this.errorHandler = errorHandler;
            this.converter = jsonConverter;
        }

        @Override
        public void onFailure(Request request, IOException exception) {
            try {
                Timber.d("onFailure: exception: %s, request: %s", exception, request);

                // cancelled calls are not reported to the error handler
                if (exception == null || exception.getMessage() == null || !exception.getMessage().contains("Canceled")) {
                    if (this.errorHandler != null) {
                        try {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new FailureDelivery(this, exception));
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
                    Timber.d("call failed but we got response. Status: %s", status);
                    // For example, a non-2xx body with success false and message "invalid token" shows
                    // the toast and then still goes to onFailure.
                    if (!status.success && status.message.equalsIgnoreCase("Invalid Token")) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new ErrorToast(this));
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

        static class FailureDelivery implements Runnable {
            final ResponseCallback callback;
            final IOException exception;

            FailureDelivery(ResponseCallback callback, IOException exception) {
                this.callback = callback;
                this.exception = exception;
            }

            @Override
            public void run() {
                try {
                    this.callback.errorHandler.onError(this.exception);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        static class ErrorToast implements Runnable {
            final ResponseCallback callback;

            ErrorToast(ResponseCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                Toast.makeText(App.getInstance(), App.getInstance().getString(2131165441), 1).show();
            }
        }

        public static abstract class Converter {
            public Converter() {
            }

            public abstract APIResponse convert(String content);
        }

        public static class JsonConverter extends ResponseCallback.Converter {
            public JsonConverter() {
            }

            @Override
            public final APIResponse convert(String content) {
                APIResponse result = null;

                try {
                    result = APIResponse.fromNode(App.getObjectMapper().readTree(content));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return result;
            }
        }

        public static class StringConverter extends ResponseCallback.Converter {
            public StringConverter() {
            }

            @Override
            public final APIResponse convert(String content) {
                return APIResponse.fromString(content);
            }
        }
    }
}

/*
 * Sends GET, POST and DELETE calls to the API over a shared OkHttpClient and hands each result to
 * a ResponseHandler. Each URL is built by ObsaliaAPI.buildUrl from the settings, and
 * newRequestBuilder adds auth headers and tags the request with this instance's lock object.
 * Because of that tag, cancelRequests can stop only this instance's calls, even though many
 * WebClients share one client. ResponseCallback reads the response body into an APIResponse and
 * then calls onSuccess directly or posts onError to the main thread. The timeout methods swap in a
 * copy of the client, so they only affect calls made after them.
 */
package com.obsalia.infra.network;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.module.NetworkHandlerOkHttpClient;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import timber.log.Timber;

public class WebClient {

    public final Context context;
    public final Settings settings;
    /**
     * Not final because setTimeout and applyTimeouts replace it with a reconfigured copy; each
     * enqueue reads whatever client is current at that moment.
     */
    public OkHttpClient client;
    /**
     * Serves only as an identity token: it tags this instance's requests for cancelRequests and
     * appears in the log lines, so calls from different WebClient instances can be told apart.
     */
    private final Object lock;

    @Inject
    public WebClient(@NonNull final Application application,
                     @NetworkHandlerOkHttpClient @NonNull final OkHttpClient okHttpClient,
                     @NonNull final Settings settings) {
        this.context = application;
        this.lock = new Object();
        client = okHttpClient;
        this.settings = settings;

        Timber.d("New webclient: %s", lock);
    }

    /**
     * For older callers that make their own client: one of the running app, with the same
     * OkHttpClient and settings as the injected ones. The owner only names the client; requests
     * are tagged with this instance's own lock.
     */
    public WebClient(@NonNull final Object owner) {
        this(App.getInstance(), App.getInstance().appComponent.getNetworkHttpClient(), App.getInstance().appComponent.getSettings());
    }

    /**
     * The params are merged into the URL, not sent as a body, and info may be null. The method
     * returns at once; the handler is called later from the callback.
     */
    public final void enqueueGetWithCache(@NonNull final String url,
                                          @Nullable final RequestParams params,
                                          @NonNull final ResponseHandler handler,
                                          @Nullable final CacheOverrideInfo info) {
        final Request request = buildGetRequest(ObsaliaAPI.buildUrl(url, params, settings), info);
        client.newCall(request).enqueue(new ResponseCallback(context, handler));
    }

    public final void enqueuePost(@NonNull final String url,
                                  @NonNull final RequestParams params,
                                  @NonNull final ResponseHandler handler) {
        // The URL is built with null params because, for a POST, the params travel in the form
        // body built by buildPostRequest.
        final Request request = buildPostRequest(ObsaliaAPI.buildUrl(url, null, this.settings), params.params);
        client.newCall(request).enqueue(new ResponseCallback(this.context, handler));
    }

    public final void enqueueDelete(@NonNull final String url,
                                    @NonNull final ResponseHandler handler) {
        final String fullUrl = ObsaliaAPI.buildUrl(url, null, this.settings);
        Timber.d("DELETE: %s, %s", fullUrl, this.lock);

        // Util.EMPTY_REQUEST gives the DELETE an empty body rather than none.
        final Request request = newRequestBuilder(fullUrl).method("DELETE", Util.EMPTY_REQUEST).build();
        client.newCall(request).enqueue(new ResponseCallback(this.context, handler));
    }

    /**
     * Only a non-null info with noCache set adds a header. A null info, or one with noCache false,
     * leaves just the auth headers from newRequestBuilder.
     */
    public final Request buildGetRequest(@NonNull String url, @Nullable CacheOverrideInfo info) {
        Request.Builder requestBuilder = newRequestBuilder(url);

        if (info != null) {
            if (info.noCache) {
                requestBuilder.addHeader("Cache-Control", "no-cache");
            }
        }

        Timber.d("GET: %s, %s", url, lock);

        // The body is null because OkHttp rejects a GET request that carries a body.
        return requestBuilder.method("GET", (RequestBody) null).build();
    }

    /**
     * Each map entry becomes one url-encoded form field, added in keySet iteration order.
     */
    public final Request buildPostRequest(@NonNull String url, @NonNull Map<String, String> params) {
        Timber.d("POST: %s, %s, %s", url, params, lock);

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }

        final RequestBody requestBody = builder.build();

        return newRequestBuilder(url).method("POST", requestBody).build();
    }

    /**
     * Shared by all three verbs, so every request gets the auth headers and the lock tag. Each
     * request built here also triggers saveLastAppVersion as a side effect.
     */
    public Request.Builder newRequestBuilder(String url) {
        final Request.Builder requestBuilder = ObsaliaAPI.addAuthHeaders(this.context, new Request.Builder().url(url), url);

        // Tag the request so it can be canceled later
        requestBuilder.tag(lock);

        App.getApp(this.context).saveLastAppVersion();

        return requestBuilder;
    }

    /**
     * Scans both the queued and the running calls, because a call can be in either list when this
     * runs. Matching uses the tag object itself, so calls from other WebClient instances are left
     * alone. Copies made through newBuilder share the dispatcher, so calls sent before a timeout
     * change are still found. A cancelled call reaches onFailure, where the "Canceled" message
     * check keeps it from the handler. Any exception here is printed and swallowed.
     */
    public final void cancelRequests() {
        try {
            Timber.d("Cancel requests %s", this.lock);
            Dispatcher dispatcher = this.client.dispatcher();
            for (Call call : dispatcher.queuedCalls()) {
                if (call.request().tag().equals(this.lock)) {
                    call.cancel();
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (call.request().tag().equals(this.lock)) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all three timeouts to 100000 ms, which is 100 seconds. Calls already in flight keep
     * their old timeouts.
     */
    public final void applyTimeouts() {
        final OkHttpClient.Builder clientBuilder = this.client.newBuilder();

        clientBuilder.
                connectTimeout(100000L, TimeUnit.MILLISECONDS).
                readTimeout(100000L, TimeUnit.MILLISECONDS).
                writeTimeout(100000L, TimeUnit.MILLISECONDS);

        this.client = clientBuilder.build();
    }

    /**
     * Replaces the client with a copy that uses this timeout for connect, read and write; only
     * requests made afterwards use it.
     */
    public final void setTimeout(int timeoutMillis) {
        this.client = this.client.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public final void cancelAll() {
        cancelRequests();
    }

    /**
     * One instance is created per request. It keeps the application context, the handler and a
     * converter; both constructors shown install a JsonConverter.
     */
    public static final class ResponseCallback implements Callback {
        private Context context;
        private ResponseHandler handler;
        private Converter converter;

        /**
         * Returning null tells onResponse that the body could not be read, and onResponse then
         * reports API_ERROR.
         */
        public interface Converter {
            @Nullable
            APIResponse convert(InputStream is);
        }

        /**
         * Reads the whole body into memory, parses it with Jackson's readTree and wraps the tree
         * with APIResponse.fromNode. Any IOException, including a Jackson parse error, makes it
         * return null.
         */
        public static final class JsonConverter implements Converter {
            private final ObjectMapper mapper;

            JsonConverter(ObjectMapper mapper) {
                this.mapper = mapper;
            }

            @Override
            @Nullable
            public final APIResponse convert(final InputStream in) {
                APIResponse response = null;

                try {
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte
                    // body arrives as reads of 8192, 8192 and 3616 bytes.
                    for (int length = 0; (length = in.read(buffer, 0, buffer.length)) != -1; ) {
                        result.write(buffer, 0, length);
                    }
                    result.flush();

                    final JsonNode json = this.mapper.readTree(result.toByteArray());
                    response = APIResponse.fromNode(json);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return response;
            }
        }

        /**
         * Buffers the body the same way, decodes it with ByteArrayOutputStream.toString, which
         * uses the platform default charset, and hands the text to APIResponse.parse.
         */
        public static class StringConverter implements Converter {
            @Override
            @Nullable
            public final APIResponse convert(final InputStream in) {
                APIResponse response = null;

                try {
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int length = 0; (length = in.read(buffer, 0, buffer.length)) != -1; ) {
                        result.write(buffer, 0, length);
                    }
                    result.flush();

                    response = APIResponse.parse(result.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return response;
            }
        }

        /**
         * The ObjectMapper comes from the app component. Keeping only the application context
         * means the later Toast does not hold on to the caller's context.
         */
        public ResponseCallback(@NonNull final Context context, @NonNull final ResponseHandler handler) {
            final JsonConverter converter = new JsonConverter(App.getApp(context).appComponent.getObjectMapper());

            this.context = context.getApplicationContext();
            this.handler = handler;
            this.converter = converter;
        }

        /**
         * Reports to a success and an error handler instead of one ResponseHandler.
         */
        public ResponseCallback(@Nullable final SuccessResponseHandler successHandler,
                                @Nullable final ErrorResponseHandler errorHandler) {
            // Wraps the pair in a ResponseHandler. If either handler is null, that outcome is
            // dropped without notice.
            this(App.getInstance(), new ResponseHandler() {
                @Override
                public void onSuccess(@NonNull APIResponse response) {
                    if (successHandler != null) {
                        successHandler.onSuccess(response);
                    }
                }

                @Override
                public void onError(@NonNull Exception e) {
                    if (errorHandler != null) {
                        errorHandler.onError(e);
                    }
                }
            });
        }

        /**
         * For a call made synchronously, where there is no Call at hand.
         */
        public final void onResponse(@NonNull final Response response) {
            // Passes a null Call, which onFailure accepts and logs as "null" if this response
            // later fails.
            onResponse(null, response);
        }

        @Override
        public final void onFailure(@Nullable final Call call, @NonNull final IOException e) {
            try {
                Timber.d("onFailure: exception: %s, request: %s", e, call != null ? call.request() : "null");

                if (this.handler != null) {
                    final ResponseHandler responseHandler = this.handler;

                    // Stop the handler's pending task
                    if (responseHandler.task != null && !responseHandler.task.isCancelled()) {
                        responseHandler.task.cancel(false);
                    }
                    responseHandler.task = null;
                }

                // Canceled calls are not reported to the handler
                if (e.getMessage() == null || !e.getMessage().contains("Canceled")) {
                    // Handle the rest in main thread
                    try {
                        // Posts onError to the main looper, so error handlers run on the UI
                        // thread. An exception thrown by the handler is caught and logged.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ResponseCallback.this.handler.onError(e);
                                } catch (Exception ex) {
                                    Timber.d(ex);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        // If posting to the main looper throws, onError is called directly on the
                        // current thread instead.
                        ResponseCallback.this.handler.onError(e);
                    }
                }
            } catch (Exception ex) {
                Timber.d(ex);
            }
        }

        @Override
        public final void onResponse(@NonNull final Call call, @NonNull final Response response) {
            final APIResponse systemResponse;
            try {
                systemResponse = this.converter.convert(response.body().byteStream());
            } finally {
                response.body().close();
            }

            // Example: a body that is not JSON makes JsonConverter return null, which is reported
            // as API_ERROR even when the status was 200.
            if (systemResponse == null) {
                this.onFailure(call, new IOException("API_ERROR"));
            } else if (!response.isSuccessful()) {
                // Log what the API returned before reporting the failure
                try {
                    final APIStatus status = systemResponse.toStatus();

                    Timber.d("call failed but we got response. Status: %s" , status);

                    // The check is case-insensitive, so a failed status whose message is "invalid
                    // token" shows the invalid_time_settings toast. The toast is posted because
                    // Toast must be shown on the main thread.
                    if (!status.success && status.message.equalsIgnoreCase("Invalid Token")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ResponseCallback.this.context, ResponseCallback.this.context.getString(R.string.invalid_time_settings), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    Timber.d("data: %s" , systemResponse.root.toString());

                } catch (Exception e) {
                    Timber.d(e);
                }

                // The handler gets a generic API_ERROR exception, not the API's status message,
                // which is only logged above.
                this.onFailure(call, new IOException("API_ERROR"));
            } else {
                // Reached only for a 2xx status with a body that converted to an APIResponse.
                this.handler.onSuccess(systemResponse);
            }
        }
    }

    /* Older names of these calls: get and a four-argument request are GETs; post, execute and a three-argument request POSTs. */
    public final void get(@NonNull String url, @Nullable RequestParams params,
                          @NonNull ResponseHandler handler, @Nullable CacheOverrideInfo info) {
        enqueueGetWithCache(url, params, handler, info);
    }

    public final void post(@NonNull String url, @NonNull RequestParams params, @NonNull ResponseHandler handler) {
        enqueuePost(url, params, handler);
    }

    public final void request(@NonNull String url, @NonNull RequestParams params, @NonNull ResponseHandler handler) {
        enqueuePost(url, params, handler);
    }

    public final void request(@NonNull String url, @Nullable RequestParams params,
                              @NonNull ResponseHandler handler, @Nullable CacheOverrideInfo info) {
        enqueueGetWithCache(url, params, handler, info);
    }

    public final void delete(@NonNull String url, @NonNull ResponseHandler handler) {
        enqueueDelete(url, handler);
    }

    public final void execute(@NonNull String url, @NonNull RequestParams params, @NonNull ResponseHandler handler) {
        enqueuePost(url, params, handler);
    }
}

/*
 * Sends the payments library's HTTP calls through OkHttp and returns status codes and bodies to
 * its listeners. The constructor derives a client from the injected one and gives it the app's
 * current cookies and long timeouts. The two a(...) request methods build a GET or POST against
 * baseUrl, tag it with this instance's tag and enqueue it, and LIPaymentResponseCallback turns
 * each outcome into one listener call. cancelAll uses the same tag, so it cancels only this
 * instance's calls.
 */
package com.obsalia.infra.linkedin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.paymentslibrary.api.HttpOperationListener;
import com.linkedin.android.paymentslibrary.api.PaymentsHttpStack;
import com.obsalia.App;
import com.obsalia.infra.module.NetworkHandlerOkHttpClient;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This class covers the API calls of the payments library to the payment backend
 */
public class LIPaymentHttpStack implements PaymentsHttpStack {

    private final OkHttpClient client;
    private final String baseUrl;

    //use a tag per instance so that cancelAll only cancels the calls of this instance
    private final String tag = toString();

    /**
     * Holds the copied cookies, and through the JavaNetCookieJar any cookies that responses set.
     * These are not written back to the app's cookie handler.
     */
    private final CookieManager cookieManager;

    public LIPaymentHttpStack(@NonNull Context context, @NonNull @NetworkHandlerOkHttpClient OkHttpClient okHttpClient, @NonNull String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient.Builder okHttpClientBuilder = okHttpClient.newBuilder();

        cookieManager = new CookieManager();
        // The application context must be the App class, otherwise this cast throws
        // ClassCastException.
        CookieHandler cookieHandler = ((App) context.getApplicationContext()).appComponent.getCookieHandler();
        LIHelper.syncCookies(okHttpClientBuilder, cookieHandler, cookieManager);

        // 500000 ms is 500 seconds, or 8 minutes 20 seconds, for each of connect, read and write.
        okHttpClientBuilder.connectTimeout(500000L, TimeUnit.MILLISECONDS).readTimeout(500000L, TimeUnit.MILLISECONDS).writeTimeout(500000L, TimeUnit.MILLISECONDS);

        // newBuilder shares the original client's dispatcher, so cancelAll also sees calls made by
        // other clients and has to filter them by tag.
        client = okHttpClientBuilder.build();
    }

    @Override
    public final String a() {
        // Gives a language-country tag such as "en-US". A default locale with no country yields
        // "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    /**
     * Make a GET request at the path specified
     */
    @Override
    public final void a(@NonNull String path, @Nullable Map<String, String> headers, @Nullable HttpOperationListener httpOperationListener) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // baseUrl and path are joined by plain concatenation, so the separating slash must come
        // from one of them.
        requestBuilder.url(baseUrl + path).tag(tag);
        final Request request = requestBuilder.method("GET", (RequestBody) null).build();
        final Call realCall = client.newCall(request);
        // enqueue returns at once, and the outcome arrives later on an OkHttp worker thread
        // through the callback.
        realCall.enqueue(new LIPaymentResponseCallback(httpOperationListener));
    }

    /**
     * Make a POST request at the path specified
     */
    @Override
    public final void a(@NonNull String path, @Nullable Map<String, String> headers, @Nullable byte[] body, @Nullable HttpOperationListener httpOperationListener) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(baseUrl + path).tag(tag);

        // OkHttp rejects a POST with no body, so a null body is sent as an empty one that is still
        // typed application/json.
        final Request request = requestBuilder.method("POST", (body != null) ? RequestBody.create(MediaType.parse("application/json"), body) : RequestBody.create(MediaType.parse("application/json"), "")).build();

        final Call realCall = client.newCall(request);
        realCall.enqueue(new LIPaymentResponseCallback(httpOperationListener));
    }

    /**
     * Cancel all pending (in flight) requests using the client
     */
    public final void cancelAll() {
        try {
            List<Call> pendingAndRunningCalls = new ArrayList<>(client.dispatcher().queuedCallsCount() + client.dispatcher().runningCallsCount());
            pendingAndRunningCalls.addAll(client.dispatcher().queuedCalls());
            pendingAndRunningCalls.addAll(client.dispatcher().runningCalls());

            for (Call call : pendingAndRunningCalls) {
                // Only calls carrying this instance's tag are cancelled. A cancelled call ends in
                // onFailure, so its listener receives 400.
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so matching calls after it are left running.
            e.printStackTrace();
        }
    }

    /**
     * Adapts OkHttp's callback to the payments listener. With a null listener, both outcomes do
     * nothing.
     */
    private static final class LIPaymentResponseCallback implements Callback {

        final HttpOperationListener listener;

        private LIPaymentResponseCallback(@Nullable HttpOperationListener listener) {
            this.listener = listener;
        }

        /**
         * Called when the request could not be executed; reported to the listener as status 400.
         */
        @Override
        public final void onFailure(@NonNull Call call, IOException e) {
            try {
                if (listener != null) {
                    // Every failure, including timeouts and cancellation, reaches the listener as
                    // status 400 with no body.
                    listener.a(400, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Called when a response was returned; passes its status code and body to the listener.
         */
        @Override
        public final void onResponse(@NonNull Call call, @NonNull Response response) {
            try {
                if (listener != null) {
                    Map<String, String> headerMap = new HashMap<>();
                    Headers headers = response.headers();
                    Set<String> names = headers.names();

                    for (String name : names) {
                        // values(name).toString() gives all of a header's values in list form, so
                        // a single value a becomes "[a]" and two values become "[a, b]".
                        String value = headers.values(name).toString();
                        headerMap.put(name, value);
                    }
                    byte[] bytes;
                    try {
                        bytes = response.body().bytes();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A body that cannot be read is reported like a failed call, as 400 with
                        // no body.
                        listener.a(400, null);
                        return;
                    }
                    // The real status code is passed through, so non-2xx responses also arrive
                    // here with their body.
                    listener.a(response.code(), bytes);
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener are caught here and only printed.
                e.printStackTrace();
            }
        }
    }
}

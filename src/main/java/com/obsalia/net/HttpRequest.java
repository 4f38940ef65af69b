/*
 * Issues asynchronous API calls through a WebClient and routes their outcomes to a
 * BaseResponseHandler. Creating an instance registers it as the handler's finished listener. Each
 * call method builds a request with auth headers, enqueues it on the client's current OkHttpClient
 * with a ResponseCallback wired to the handler's success and error handlers, and returns at once.
 * Exceptions thrown while building or enqueuing go to the same error handler synchronously, on the
 * caller's thread, instead of through the callback.
 */
package com.obsalia.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.network.CacheOverrideInfo;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.OnHandlerFinishedListener;
import com.obsalia.net.core.SuccessResponseHandler;

import okhttp3.Request;

import java.util.Map;

import timber.log.Timber;

public class HttpRequest implements OnHandlerFinishedListener {

    /**
     * Every request uses this WebClient's tag and OkHttpClient, so cancelAll on it cancels these
     * calls too.
     */
    private final WebClient client;
    private final BaseResponseHandler<?> handler;

    public static HttpRequest create(@NonNull WebClient client, @NonNull BaseResponseHandler<?> handler) {
        return new HttpRequest(client, handler);
    }

    private HttpRequest(@NonNull WebClient client, @NonNull BaseResponseHandler<?> handler) {
        this.client = client;
        this.handler = handler;
        // Overwrites any earlier finished listener, so the handler is tied to the most recent
        // HttpRequest built on it.
        this.handler.finishedListener = this;
    }

    /**
     * Sends a form-encoded POST of params.params to the built URL; the params are not added to the
     * URL itself.
     */
    public final void getWithParams(@NonNull String relativePath, @NonNull RequestParams params) {
        try {
            WebClient webClient = this.client;
            Map<String, String> postParams = params.params;
            SuccessResponseHandler successHandler = this.handler.successHandler;
            ErrorResponseHandler errorHandler = this.handler.errorHandler;
            Request request = webClient.buildPostRequest(ObsaliaAPI.buildUrl(relativePath, null), postParams);
            webClient.client.newCall(request).enqueue(new WebClient.ResponseCallback(successHandler, errorHandler));
        } catch (Exception ex) {
            if (this.handler != null) {
                this.handler.errorHandler.onError(ex);
            } else {
                ex.printStackTrace();
            }
        }
    }

    public final void getWithCache(@NonNull String relativePath, @Nullable RequestParams params,
                                   @Nullable CacheOverrideInfo overrideInfo) {

        try {
            WebClient webClient = this.client;
            SuccessResponseHandler successHandler = this.handler.successHandler;
            ErrorResponseHandler errorHandler = this.handler.errorHandler;
            // Here the params go into the URL through buildUrl, and the override info can force a
            // no-cache header.
            Request request = webClient.buildGetRequest(ObsaliaAPI.buildUrl(relativePath, params), overrideInfo);
            webClient.client.newCall(request).enqueue(new WebClient.ResponseCallback(successHandler, errorHandler));
        } catch (Exception ex) {
            if (this.handler != null) {
                this.handler.errorHandler.onError(ex);
            } else {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends a DELETE with no body to the API URL built from the relative path.
     */
    public final void delete2(@NonNull String relativePath) {
        try {
            WebClient webClient = this.client;
            SuccessResponseHandler successHandler = this.handler.successHandler;
            ErrorResponseHandler errorHandler = this.handler.errorHandler;
            String url = ObsaliaAPI.buildUrl(relativePath, null);
            Timber.d("DELETE: %s", url);
            Request request = webClient.newRequestBuilder(url).delete().build();
            webClient.client.newCall(request).enqueue(new WebClient.ResponseCallback(successHandler, errorHandler));
        } catch (Exception ex) {
            if (this.handler != null) {
                this.handler.errorHandler.onError(ex);
            } else {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces the WebClient's OkHttpClient with a copy that uses 30 second connect, read and
     * write timeouts; only requests started after this call use it.
     */
    public final void setDefaultTimeout() {
        this.client.setTimeout(30000);
    }
}

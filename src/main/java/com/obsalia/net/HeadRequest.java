/*
 * Sends a signed HEAD request synchronously on the shared default client and returns only the HTTP
 * status code.
 */
package com.obsalia.net;

import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.net.core.NetworkHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public final class HeadRequest {

    /**
     * Use this method to make a HEAD request and determine the http status code
     * of the request. This blocks until it fetches a response and returns 500
     * if the request fails.
     */
    public static int fetchStatusCode(@NonNull String url) {
        OkHttpClient client = NetworkHandler.getDefault().client;

        Request request = ObsaliaAPI.addAuthHeaders(App.getInstance(), new Request.Builder().url(url), url)
                .head()
                .build();

        Response response;
        int statusCode;

        try {
            // Blocks the calling thread; on Android's main thread the call throws, and that is
            // reported as 500 like any other failure.
            response = client.newCall(request).execute();
            Timber.d("Found http status code: %s for url: %s", response.code(), url);
            statusCode = response.code();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure of the call itself collapses to 500, so callers cannot tell it from a
            // real server 500; errors while building the headers above are not caught.
            statusCode = 500;
        }

        return statusCode;
    }
}

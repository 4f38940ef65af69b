/*
 * Builds authenticated GET, POST and DELETE requests tagged with a per-instance tag, and owns the
 * OkHttpClient they are sent on. The client starts as the shared default, and setTimeout swaps in
 * a private copy. The tag lets cancelAll cancel every call this instance started.
 */
package com.obsalia.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.DebugSettings;
import com.obsalia.api.ObsaliaAPI;
import com.obsalia.net.core.CacheOverrideInfo;
import com.obsalia.net.core.NetworkHandler;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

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

        Timber.a("GET: %s", url);

        return builder.get().build();
    }

    public final Request buildPostRequest(@NonNull String url, @NonNull Map<String, String> postParams) {
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();

        // Fields are added in the map's iteration order; an empty map gives an empty form body.
        for (Map.Entry<String, String> postParam : postParams.entrySet()) {
            formBuilder.add(postParam.getKey(), postParam.getValue());
        }

        Timber.a("POST: %s, %s", url, postParams);

        Request.Builder builder = this.newRequestBuilder(url);
        return builder.post(formBuilder.build()).build();
    }

    final Request.Builder newRequestBuilder(String url) {
        Timber.a("getNewRequest: %s", url);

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
}

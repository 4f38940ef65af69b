/*
 * The app's shared HTTP client with its cookies, as built by the app component: the client every
 * WebClient starts from, and the cookie handler that keeps the session cookie across restarts.
 */
package com.obsalia.net.core;

import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.network.PersistentCookieHandler;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import timber.log.Timber;

public class NetworkHandler {

    private static NetworkHandler instance;

    public final OkHttpClient client;
    public final PersistentCookieHandler cookieHandler;

    NetworkHandler(@NonNull OkHttpClient client, @NonNull PersistentCookieHandler cookieHandler) {
        this.client = client;
        this.cookieHandler = cookieHandler;
    }

    /**
     * The handler of the running app, made from its component on first use (and again for a new app).
     */
    public static synchronized NetworkHandler getDefault() {
        if (instance == null || instance.cookieHandler != App.getInstance().appComponent.getPersistentCookieHandler()) {
            AppComponent component = App.getInstance().appComponent;
            instance = new NetworkHandler(component.getNetworkHttpClient(), component.getPersistentCookieHandler());
        }
        return instance;
    }

    public final void persistCookies() {
        cookieHandler.persistCookies();
    }

    public final void clearCookies() {
        cookieHandler.clear();
    }

    /**
     * Drops every cached response; a client without a cache has nothing to drop.
     */
    public final void flushCache() {
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                Timber.w(e, "could not flush the http cache");
            }
        }
    }
}

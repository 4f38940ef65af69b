package com.obsalia.infra.network;

import android.content.Context;
import android.support.annotation.NonNull;

import java.net.CookieManager;
import java.net.HttpCookie;

/**
 * Keeps the cookies of the app's cookie manager (the one its HTTP client uses) in a
 * PersistentCookieStore: restoreCookies loads the saved cookies into the manager, persistCookies
 * saves the manager's cookies.
 */
public class PersistentCookieHandler {

    public Context context;
    public PersistentCookieStore cookieStore;
    public CookieManager cookieManager;
    /** The cookie manager the HTTP client reads and writes; the same one as cookieManager. */
    public CookieManager client;

    public PersistentCookieHandler(@NonNull Context context, @NonNull CookieManager cookieManager) {
        this.context = context;
        this.cookieManager = cookieManager;
        this.client = cookieManager;
        this.cookieStore = new PersistentCookieStore(context.getApplicationContext() != null ? context.getApplicationContext() : context, "");
    }

    /**
     * Loads the saved cookies into the cookie manager.
     */
    public final void restoreCookies() {
        for (HttpCookie cookie : cookieStore.getCookies()) {
            cookieManager.getCookieStore().add(null, cookie);
        }
    }

    /**
     * Saves the cookie manager's cookies, replacing what was saved before.
     */
    public final void persistCookies() {
        cookieStore.removeAll();
        for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
            cookieStore.add(null, cookie);
        }
    }

    /**
     * Forgets every cookie, in memory and saved.
     */
    public final void clear() {
        cookieManager.getCookieStore().removeAll();
        cookieStore.removeAll();
    }
}

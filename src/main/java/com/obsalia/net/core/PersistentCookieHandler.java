/*
 * Looks up the cookies the app's HTTP client holds.
 */
package com.obsalia.net.core;

import android.support.annotation.Nullable;

import java.net.HttpCookie;

public final class PersistentCookieHandler {

    private PersistentCookieHandler() {
    }

    /**
     * @return the first cookie with this name, or null
     */
    @Nullable
    public static HttpCookie findCookie(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (HttpCookie cookie : NetworkHandler.getDefault().cookieHandler.cookieManager.getCookieStore().getCookies()) {
            if (name.equals(cookie.getName())) {
                return cookie;
            }
        }
        return null;
    }
}

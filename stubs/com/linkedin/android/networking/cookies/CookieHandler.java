/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the cookies of the LinkedIn requests, kept in one
 * java.net.CookieManager for the process, so that every client (and the payments stack, see the
 * app's LIHelper) sees the same cookies. */
package com.linkedin.android.networking.cookies;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;

public class CookieHandler {
    private static final CookieManager SHARED_COOKIE_MANAGER = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private final Context context;

    public CookieHandler(Context context) {
        this.context = context;
    }

    public CookieManager cookieManager() {
        return SHARED_COOKIE_MANAGER;
    }

    public CookieStore cookieStore() {
        return SHARED_COOKIE_MANAGER.getCookieStore();
    }

    /** @return the value of the named cookie sent to the url, or null */
    public String readCookie(String name, String url) {
        try {
            for (HttpCookie cookie : cookieStore().get(URI.create(url))) {
                if (cookie.getName().equals(name)) {
                    return cookie.getValue();
                }
            }
        } catch (IllegalArgumentException e) {
            // not a url: no cookies
        }
        return null;
    }

    /** Sets the "lang" cookie of the url's host to the locale. */
    public void updateLangCookie(String locale, String url) {
        if (locale == null || url == null) {
            return;
        }
        try {
            URI uri = URI.create(url);
            if (uri.getHost() == null) {
                return;
            }
            HttpCookie cookie = new HttpCookie("lang", "v=2&lang=" + locale.replace('_', '-'));
            cookie.setDomain(uri.getHost());
            cookie.setPath("/");
            cookie.setVersion(0);
            cookieStore().add(new URI(uri.getScheme(), uri.getHost(), null, null), cookie);
        } catch (Exception e) {
            // not a url: no cookie
        }
    }
}

/*
 * Copies the cookies in the networking library's cookie handler into a java.net CookieManager,
 * then points an OkHttp builder's cookie jar at that manager, so clients built from it start with
 * those cookies.
 */
package com.obsalia.infra.linkedin;

import android.support.annotation.NonNull;

import com.linkedin.android.networking.cookies.CookieHandler;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public final class LIHelper {
    private LIHelper() {
    }

    /**
     * Ensure both networking calls and payment calls use same cookies
     */
    public static void syncCookies(@NonNull OkHttpClient.Builder okHttpClientBuilder,
                                   @NonNull CookieHandler cookieHandler,
                                   @NonNull CookieManager cookieManager) {
        List<HttpCookie> cookies = cookieHandler.cookieStore().getCookies();
        for (HttpCookie cookie : cookies) {
            // Each cookie is filed under a URI made from its path alone, and this is a one-time
            // snapshot taken when the method runs.
            cookieManager.getCookieStore().add(URI.create(cookie.getPath()), cookie);
        }
        okHttpClientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
    }
}

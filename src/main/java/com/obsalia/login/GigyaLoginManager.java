/*
 * Thin static wrapper around the Gigya GSAPI for social login. init sets up GSAPI with the app's
 * static token. logout clears every WebView cookie and sends a logout request only when a login is
 * active. isLoggedIn needs a session that both exists and is valid.
 */
package com.obsalia.login;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.gigya.socialize.android.GSAPI;
import com.obsalia.AppIDs;

public class GigyaLoginManager {
    private static GigyaLoginManager instance;

    private GigyaLoginManager() {
    }

    public static GigyaLoginManager getInstance() {
        // Created lazily on first call; the instance holds no state.
        if(instance == null)
            instance = new GigyaLoginManager();
        return instance;
    }

    public static void init(Context context) {
        GSAPI.getInstance().initialize(context, AppIDs.getStaticToken());
    }

    public static void logout() {
        final GSAPI gigyaAPI = GSAPI.getInstance();

        CookieSyncManager.createInstance(gigyaAPI.h);
        CookieManager.getInstance().removeAllCookie();

        if (gigyaAPI.isLoggedIn()) {
            gigyaAPI.sendRequest("socialize.logout", null, null, null);
        }
    }

    public static boolean isLoggedIn() {
        return (GSAPI.getInstance().getSession() != null && GSAPI.getInstance().getSession().isValid());
    }

    public enum GSProvider {
        Facebook, Twitter, GooglePlus, LinkedIn
    }
}

/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): the headers the client adds to requests and reads
 * from responses. */
package com.linkedin.android.networking.util;

import android.content.Context;
import android.os.Build;

import com.linkedin.android.networking.AppConfig;
import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.interfaces.RawResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class HeaderUtil {
    public static final String CSRF_TOKEN = "Csrf-Token";
    public static final String X_LI_TRACK = "X-LI-Track";
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String X_LI_UUID = "X-LI-UUID";
    public static final String X_LI_POP = "X-LI-POP";
    public static final String X_CDN = "X-CDN";
    public static final String X_LI_SERVER_TIME = "X-LI-Server-Time";

    private HeaderUtil() {
    }

    /** Sends the session cookie's value back as the csrf token. */
    public static void setCsrfHeader(Map<String, String> headers, CookieHandler cookieHandler, String url) {
        String session = cookieHandler.readCookie("JSESSIONID", url);
        if (session != null) {
            headers.put(CSRF_TOKEN, session.replace("\"", ""));
        }
    }

    /** Describes the device and the app in the X-LI-Track header. */
    public static void setDefaultHeaders(Map<String, String> headers, Context context, AppConfig appConfig) {
        JSONObject track = new JSONObject();
        try {
            track.put("osName", "Android OS");
            track.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            track.put("model", Build.MANUFACTURER + "_" + Build.MODEL);
            if (context != null) {
                track.put("appId", context.getPackageName());
            }
            if (appConfig != null) {
                track.put("mpName", appConfig.getMpName());
                track.put("mpVersion", appConfig.getMpVersion());
                track.put("storeId", appConfig.getStoreId());
                track.put("advertiserId", appConfig.getAdvertiserId());
                track.put("isAdTrackingLimited", appConfig.isAdTrackingLimited());
            }
        } catch (JSONException e) {
            return;
        }
        headers.put(X_LI_TRACK, track.toString());
    }

    public static void setLangHeader(Map<String, String> headers, String lang) {
        if (lang != null) {
            headers.put(ACCEPT_LANGUAGE, lang.replace('_', '-'));
        }
    }

    public static String getTreeId(RawResponse response) {
        return response.getHeader(X_LI_UUID);
    }

    public static String getPop(RawResponse response) {
        return response.getHeader(X_LI_POP);
    }

    public static String getCDNProvider(RawResponse response) {
        return response.getHeader(X_CDN);
    }

    /** @return the time the server took, in ms, or -1 */
    public static long getServerTime(RawResponse response) {
        return parseLong(response.getHeader(X_LI_SERVER_TIME));
    }

    /** @return the length of the body, or -1 */
    public static long getContentLength(RawResponse response) {
        long length = response.contentLength();
        return length >= 0 ? length : parseLong(response.getHeader("Content-Length"));
    }

    private static long parseLong(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

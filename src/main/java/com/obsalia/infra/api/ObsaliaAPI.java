/*
 * Builds and signs request URLs and headers. buildUrl joins the environment base URL from Settings
 * with an endpoint and encodes the parameters into a query string. Signing takes the MD5 of a
 * secret key, the URL and the current unix seconds. It then sends the app key, that timestamp and
 * the hash either as headers (addAuthHeaders) or as query parameters (signUrl). Every hash also
 * records the app's last active time.
 */
package com.obsalia.infra.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.component.AppComponent;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Request;

public final class ObsaliaAPI {
    public static final SimpleDateFormat dateFormat;

    static {
        // Single-letter fields mean no zero padding, and the zone is fixed to UTC, so output does
        // not depend on the device's zone.
        dateFormat = new SimpleDateFormat("M/d/y H:m:s", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private ObsaliaAPI() {
    }

    /**
     * Lower-case MD5 of the secret, the request and the current unix time.
     */
    @NonNull
    public static String createRequestHash(@NonNull Context context, @NonNull String request) {
        return createRequestHash(context, request, currentTimeSeconds());
    }

    @NonNull
    private static String createRequestHash(@NonNull Context context, @NonNull String request, long timestamp) {
        String hashKey = "YOUR_API_SECRET";
        String createdHash = md5(hashKey + request + Long.toString(timestamp));

        // Every hash, for a header or a signed URL, stamps the last active time as a side effect.
        App.setLastActiveTime(context);

        return createdHash.toLowerCase(Locale.ENGLISH);
    }

    @NonNull
    public static String buildUrl(@NonNull String endpoint,
                                  @Nullable RequestParams params,
                                  Settings settings) {
        String baseUrl = settings.getEnvironment().trim();
        endpoint = endpoint.trim();

        // Both strings are trimmed and then read at their ends, so neither may be empty. A base
        // ending in / joined to an endpoint starting with / keeps only one slash; if neither has a
        // slash, none is inserted.
        if (baseUrl.charAt(baseUrl.length() - 1) == '/' && endpoint.charAt(0) == '/') {
            endpoint = endpoint.substring(1);
        }

        // An endpoint containing the text http anywhere is treated as already absolute and gets no
        // base URL.
        if (!endpoint.contains("http")) {
            endpoint = baseUrl + endpoint;
        }

        if (params != null && params.params.size() > 0) {
            int i = 0;
            // The first entry follows the ? or & chosen by appendQueryMarker, and each later one
            // is preceded by &, in the map's iteration order. Keys are never encoded.
            endpoint = appendQueryMarker(endpoint);

            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                if (i != 0) {
                    endpoint = endpoint + "&";
                }
                try {
                    // Date queries are appended without URL encoding
                    if (params.isDateQuery) {
                        endpoint += entry.getKey() + "=" + entry.getValue();
                        i++;
                        continue;
                    }

                    // Values are form-encoded as UTF-8, so a space becomes + and & becomes %26. If
                    // the charset were unavailable, the raw value would be used.
                    endpoint += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    endpoint += entry.getKey() + "=" + entry.getValue();
                }
                i++;
            }
        }

        return endpoint;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @NonNull
    public static String apiKey() {
        return "YOUR_APP_KEY";
    }

    @Nullable
    public static String md5(@NonNull String in) {
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < len; i++) {
                // OR-ing 0x100 onto the masked byte always gives three hex digits, and dropping
                // the first keeps a zero-padded pair: byte 0x0A gives 10a, then 0a. The 16 MD5
                // bytes become 32 hex characters.
                sb.append(Integer.toHexString((bytes[i] & 0x0000000FF) | 0x00000100).substring(1, 3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @NonNull
    public static Request.Builder addAuthHeaders(@NonNull Context context, @NonNull Request.Builder builder, @NonNull String urlForHash) {
        builder.addHeader("appkey", ObsaliaAPI.apiKey());
        long timestamp = ObsaliaAPI.currentTimeSeconds();
        builder.addHeader("timestamp", Long.toString(timestamp));
        // The hash uses the same timestamp sent in the header, so both describe the same second.
        builder.addHeader("hash", ObsaliaAPI.createRequestHash(context, urlForHash, timestamp));
        builder.addHeader("Accept-Language", App.getApp(context).appComponent.getLibrary().getLanguageCode());

        return builder;
    }

    /* URL Generator Helpers */

    @NonNull
    public static String courseThumbUrl(@NonNull Context context, int courseId, int courseThumbWidth) {
        return courseThumbUrl(context, courseId, courseThumbWidth, false);
    }

    @NonNull
    public static String courseThumbUrl(@NonNull Context context, int courseId, int courseThumbWidth, boolean signed) {
        AppComponent component = App.getApp(context).appComponent;

        String thumbUrl = component.getSettings().getEnvironment() + APIEndpoint.courseThumb(courseId);
        thumbUrl += "w=" + courseThumbWidth;
        // A width of 320 gives a height of ceil(180.0) = 180; a width of 100 gives ceil(56.25) =
        // 57.
        thumbUrl += "&h=" + (int) Math.ceil(courseThumbWidth / 1.7777777777f); // 16:9 aspect ratio
        thumbUrl += "&colorHex=000000";

        return signed ? ObsaliaAPI.signUrl(context, thumbUrl) : thumbUrl;
    }

    @NonNull
    public static String downloadUrl(@NonNull Context context,
                                     @NonNull Settings settings,
                                     int courseId,
                                     int videoId,
                                     String extension,
                                     int resolution) {
        String env = settings.getEnvironment();
        String url;
        Session session = App.getApp(context).appComponent.getSession();

        // Logged-in users get a per-user download path with their ID; others get the course and
        // video path. Both are appended directly to the environment string, which therefore must
        // end with /.
        if (session.isLoggedIn()) {
            url = env + "video/download/" + Integer.toString(videoId) + "/" + session.user.ID;
        } else {
            url = env + "course/" + Integer.toString(courseId) + "/" + Integer.toString(videoId) + "/download";
        }

        url += "?extension=" + extension;
        url += "&resolution=" + resolution;

        return signUrl(context, url);
    }

    @NonNull
    public static String signUrl(@NonNull Context context, @NonNull String unsignedUrl) {
        // The hash is computed over the unsigned URL.
        String signedUrl = unsignedUrl;
        long timestamp = ObsaliaAPI.currentTimeSeconds();
        // Parameters are always added with &, so the URL passed in must already contain a query;
        // courseThumbUrl and downloadUrl both build theirs with one.
        signedUrl += "&hash=" + ObsaliaAPI.createRequestHash(context, unsignedUrl, timestamp);
        signedUrl += "&appkey=" + ObsaliaAPI.apiKey();
        signedUrl += "&timestamp=" + Long.toString(timestamp);

        return signedUrl;
    }

    /**
     * Appends '?' or '&' so that a query parameter can follow. The string is not encoded.
     */
    @NonNull
    public static String appendQueryMarker(@NonNull String urlForHash) {
        String marker = "?";

        // An existing ? or & means a query is present: a trailing one leaves the string unchanged,
        // otherwise & is added. With neither, ? is added. So a gets ?, a?x=1 gets &, and a? stays
        // as is.
        return urlForHash + ((urlForHash.contains("?") || urlForHash.contains("&"))
                ? (urlForHash.endsWith("?") || urlForHash.endsWith("&") ? "" : "&") : marker);
    }

    /* Older names of these helpers, on the running app, for the callers that have no Context at hand. */
    public static final SimpleDateFormat utcDateFormat = dateFormat;

    public static String computeHash(@NonNull String path) { return createRequestHash(App.getInstance(), path); }
    public static String buildUrl(@NonNull String path, @Nullable RequestParams params) { return buildUrl(path, params, Settings.get()); }
    public static String getAppKey() { return apiKey(); }
    public static String getImageUrl(int courseID, int width) { return courseThumbUrl(App.getInstance(), courseID, width); }
    public static String getDownloadUrl(int courseID, int videoID, String extension, int resolution) { return downloadUrl(App.getInstance(), Settings.get(), courseID, videoID, extension, resolution); }

    public static HttpURLConnection addAuthHeaders(@NonNull HttpURLConnection conn, @NonNull String endpoint) {
        conn.addRequestProperty("appkey", apiKey());
        long timestamp = currentTimeSeconds();
        conn.addRequestProperty("timestamp", Long.toString(timestamp));
        conn.addRequestProperty("hash", createRequestHash(App.getInstance(), endpoint, timestamp));
        // These are the same headers as the builder version, but the language code comes from
        // Library.getInstance().
        conn.addRequestProperty("Accept-Language", Library.getInstance().getLanguageCode());
        return conn;
    }
}

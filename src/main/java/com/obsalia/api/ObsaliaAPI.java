/*
 * Builds and signs request URLs and headers for the API. A signature is the lowercase MD5 hex of
 * the app key and secret strings, the endpoint path and a timestamp in whole seconds, and that
 * same timestamp travels beside the signature as a header or query parameter. Query strings are
 * assembled with URL-encoded values and a separator chosen from what the URL already ends with.
 * Image and download URLs start from the environment URL in Settings and get their signature
 * appended last.
 */
package com.obsalia.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ObsaliaAPI {

    /**
     * Date format in UTC, e.g. "1/31/2013 16:20:34"
     */
    public static final SimpleDateFormat utcDateFormat = new SimpleDateFormat("M/d/y H:m:s", Locale.US);

    static {
        // Without this, the formatter would use the device's default time zone instead of UTC.
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Hash = MD5Hash(appkey + secret + path + timestamp)
     *
     * @param path    path to the API endpoint.
     * @return an MD5 string fit to sign API requests
     */
    public static String computeHash(@NonNull String path) {
        // Takes the current second. The header and signing methods call the private overload
        // instead, so the timestamp they send is the one that was hashed.
        return computeHash(path, currentTimeSeconds());
    }

    private static String computeHash(@NonNull String path, long timestamp) {
        String hash = md5Hex("YOUR_APP_KEY" + "YOUR_APP_SECRET" + path + Long.toString(timestamp));
        // Each signature also updates the stored last session time, as a side effect.
        App.saveLastSessionTime();
        return hash.toLowerCase(Locale.ENGLISH);
    }

    /**
     * @param path relative path to the API endpoint.
     * @param params RequestParams parameters
     * @return URL string based on the current environment URL
     */
    public static String buildUrl(@NonNull String path, @Nullable RequestParams params) {
        String apiRoot = Settings.get().getEnvironmentUrl().trim();
        // Both apiRoot and path must be non-empty after trimming, because charAt below throws on
        // an empty string. For example, a root ending in '/' with path "/courses" gets "courses"
        // appended, so only one slash separates them.
        path = path.trim();

        // avoid doubling slashes
        if (apiRoot.charAt(apiRoot.length()-1) == '/' && path.charAt(0) == '/') {
            path = path.substring(1);
        }

        // absolute URLs are used as they are
        String url = path.contains("http") ? path : apiRoot + path;

        // Only values are URL-encoded; keys are appended as given. For example, key q with value
        // "a b" becomes q=a+b.
        if (params != null && params.params.size() > 0) {

            // Adds '?' or '&' unless the URL already ends with one.
            url = appendQuerySeparator(url);

            boolean firstParam = true;
            for(Map.Entry<String, String> entry : params.params.entrySet()) {
                if(!firstParam) {
                    url += "&";
                }

                try {
                    url += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                    firstParam = false;
                } catch (UnsupportedEncodingException e) {
                    // fall back to the raw value
                    url += entry.getKey() + "=" + entry.getValue();
                    firstParam = false;
                }

            }
        }
        return url;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    private static String md5Hex(@NonNull String data) {
        MessageDigest md;
        StringBuilder hexString = null;

        try {
            md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(data.getBytes());

            // Each byte b becomes 0x100 + (b & 0xFF), which is always three hex digits, and
            // substring(1, 3) keeps the last two, so leading zeros survive: 0x0A gives "10a",
            // which becomes "0a".
            hexString = new StringBuilder();

            for (int i = 0; i < hash.length; i++)
                hexString.append(Integer.toHexString(0x0100 + (hash[i] & 0x00FF)).substring(1, 3));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        return hexString.toString();
    }

    public static HttpURLConnection addAuthHeaders(@NonNull HttpURLConnection conn, @NonNull String endpoint) {
        // Authenticate the signed Url
        conn.addRequestProperty("appkey", getAppKey());
        // Reading the time once means the timestamp header is exactly the value that was hashed,
        // even if the clock passes a second boundary between the two calls.
        long timestamp = currentTimeSeconds();
        conn.addRequestProperty("timestamp", Long.toString(timestamp));
        conn.addRequestProperty("hash", computeHash(endpoint, timestamp));

        String language = Library.getInstance().getActiveLanguage();
        conn.addRequestProperty("Accept-Language", language);

        return conn;
    }

    /**
     * Sets the same four headers as addAuthHeaders, but on an OkHttp request builder instead of a
     * connection.
     */
    public static Request.Builder addBuilderAuthHeaders(@NonNull Request.Builder builder, @NonNull String endpoint) {
        builder.addHeader("appkey", getAppKey());
        long timestamp = currentTimeSeconds();
        builder.addHeader("timestamp", Long.toString(timestamp));
        builder.addHeader("hash", computeHash(endpoint, timestamp));

        String language = Library.getInstance().getActiveLanguage();
        builder.addHeader("Accept-Language", language);
        return builder;
    }

    public static String getImageUrl(int courseID, int width) {
        return getSizedImageUrl(courseID, width, false);
    }

    public static String getSizedImageUrl(int courseID, int width, boolean addDisplayParams) {
        String url = Settings.get().getEnvironmentUrl() + APIEndpoint.getCourseThumb(courseID);
        url += "w=" + width;

        // The height keeps a 16:9 ratio, rounded up: width 320 gives 180.0, which stays 180, and
        // width 100 gives 56.25, which becomes 57.
        int height = (int) Math.ceil(width / 1.7777778f);
        url += "&h=" + height;
        url += "&colorHex=000000";

        if (addDisplayParams) {
            url = signUrl(url);
        }

        return url;
    }

    public static String getDownloadUrl(int courseID, int videoID, String extension, int resolution) {
        String url = Settings.get().getEnvironmentUrl();

        // Logged-in users get a path keyed by video id and user ID; everyone else gets a path
        // keyed by course id and video id.
        if (Session.get().isLoggedIn()) {
            url += "video/download/" + Integer.toString(videoID) + "/" + Session.get().user.ID;
        } else {
            url += "course/" + Integer.toString(courseID) + "/" + Integer.toString(videoID) + "/download";
        }

        url += "?extension=" + extension;
        url += "&resolution=" + resolution;
        // Signed last, so the hash covers the extension and resolution parameters.
        url = signUrl(url);

        return url;
    }

    /**
     * Hashes the URL as it stands, then appends hash, appkey and timestamp with '&'. The input
     * therefore needs an existing query string, and the hash never covers its own three
     * parameters.
     */
    public static String signUrl(@NonNull String originalUrl) {
        String url = originalUrl;

        long timestamp = currentTimeSeconds();
        url += "&hash=" + computeHash(url, timestamp);
        url += "&appkey=" + getAppKey();
        url += "&timestamp=" + Long.toString(timestamp);

        return url;
    }

    /**
     * "a/b" becomes "a/b?", "a?x=1" becomes "a?x=1&", and "a?" or "a?x=1&" are returned unchanged.
     */
    public static String appendQuerySeparator(@NonNull String url) {
        return url + (!url.contains("?") && !url.contains("&") ? "?" :
                (url.endsWith("?") || url.endsWith("&") ? "" : "&"));
    }
}

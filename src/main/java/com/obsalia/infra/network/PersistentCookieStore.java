/*
 * Implements java.net.CookieStore over one SharedPreferences file, with one JSON entry per cookie
 * keyed by domain, path and name. add writes or deletes an entry, and every read goes through
 * getCookies, which decodes all entries and deletes those it finds expired. Each entry records
 * when it was saved, so decode counts max-age down from that moment after a restart. Every public
 * method is synchronized on the store, and get and getURIs reenter getCookies under the same lock.
 */
package com.obsalia.infra.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A CookieStore kept in SharedPreferences, one file per library code ("cookies" + suffix), so the
 * session cookies survive a restart of the app. Expired cookies are dropped on read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "cookies";

    private final SharedPreferences preferences;

    public PersistentCookieStore(@NonNull Context context, String suffix) {
        // A null suffix counts as no suffix, which opens the file named "cookies".
        preferences = context.getSharedPreferences(PREFS_NAME + (suffix != null ? suffix : ""), Context.MODE_PRIVATE);
    }

    private static String keyOf(HttpCookie cookie) {
        // Joining domain, path and name with "|" makes a cookie with the same three values
        // overwrite the earlier entry, while same-named cookies on different paths stay apart; a
        // null part is written as "null".
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    static String encode(HttpCookie cookie) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", cookie.getName());
        json.put("value", cookie.getValue());
        // org.json's put removes the key when the value is null, which is why decode checks
        // has("domain") and has("path").
        json.put("domain", cookie.getDomain());
        json.put("path", cookie.getPath());
        // Stored as it stands, with the save time beside it, so decode can subtract the time that
        // has passed.
        json.put("maxAge", cookie.getMaxAge());
        json.put("secure", cookie.getSecure());
        json.put("httpOnly", cookie.isHttpOnly());
        json.put("version", cookie.getVersion());
        // Stamped at every encode, so re-adding a cookie that decode already shortened stores the
        // remainder from now and does not count the elapsed time twice.
        json.put("saved", System.currentTimeMillis());
        return json.toString();
    }

    static HttpCookie decode(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // A missing name throws JSONException, which getCookies logs; a missing value becomes "".
        HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value", ""));
        if (json.has("domain")) {
            cookie.setDomain(json.getString("domain"));
        }
        if (json.has("path")) {
            cookie.setPath(json.getString("path"));
        }
        // -1 marks a cookie without max-age; it is kept as is, and HttpCookie.hasExpired never
        // expires it by time.
        long maxAge = json.optLong("maxAge", -1);
        if (maxAge >= 0) {
            // Example: maxAge 3600 saved 1000 s ago gives a new maxAge of 2600; saved 4000 s ago
            // gives max(0, -400) = 0, which hasExpired treats as expired. With no "saved" entry,
            // elapsed is 0.
            long elapsed = (System.currentTimeMillis() - json.optLong("saved", System.currentTimeMillis())) / 1000;
            maxAge = Math.max(0, maxAge - elapsed);
        }
        // The new HttpCookie's creation time is now, so hasExpired measures the remaining maxAge
        // from the moment of decoding.
        cookie.setMaxAge(maxAge);
        cookie.setSecure(json.optBoolean("secure", false));
        cookie.setHttpOnly(json.optBoolean("httpOnly", false));
        cookie.setVersion(json.optInt("version", 0));
        return cookie;
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // Takes the request host when the server gave no domain, so the key and the host match in
        // get have a domain to use.
        if (cookie.getDomain() == null && uri != null) {
            cookie.setDomain(uri.getHost());
        }
        if (cookie.getPath() == null) {
            // Defaulted to "/" so that the key is stable for later adds and removes.
            cookie.setPath("/");
        }
        // Max-age 0 is a deletion request: the entry with this key is removed and nothing is
        // written.
        if (cookie.getMaxAge() == 0) {
            preferences.edit().remove(keyOf(cookie)).apply();
            return;
        }
        try {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so the next read sees the cookie.
            preferences.edit().putString(keyOf(cookie), encode(cookie)).apply();
        } catch (JSONException e) {
            Timber.w(e, "cookie not saved");
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        String host = uri != null ? uri.getHost() : null;
        for (HttpCookie cookie : getCookies()) {
            // Matches by host only; path, port and the secure flag are not checked. A null uri or
            // a cookie without a domain matches everything, and the exact, case-insensitive host
            // test admits a cookie whose domain equals the host even when domainMatches rejects
            // it, as for a domain with no inner dot.
            if (host == null || cookie.getDomain() == null || HttpCookie.domainMatches(cookie.getDomain(), host)
                    || host.equalsIgnoreCase(cookie.getDomain())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                // Every read decodes every entry, so the cost grows with the number of stored
                // cookies.
                HttpCookie cookie = decode(String.valueOf(entry.getValue()));
                if (cookie.hasExpired()) {
                    // Removals go into one editor, created only if something expired, and are
                    // applied once after the loop.
                    if (editor == null) {
                        editor = preferences.edit();
                    }
                    editor.remove(entry.getKey());
                } else {
                    result.add(cookie);
                }
            } catch (JSONException e) {
                // An unreadable entry is logged and skipped but left in the file, so it is logged
                // again on each read.
                Timber.w(e, "unreadable cookie %s", entry.getKey());
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            if (cookie.getDomain() != null) {
                result.add(URI.create("http://" + cookie.getDomain().replaceFirst("^\\.", "") + cookie.getPath()));
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // The uri is ignored; the key comes from the cookie's own domain and path, which remove
        // does not default as add does, so both must match what was stored.
        String key = keyOf(cookie);
        // Checked before removing, so the result says whether an entry existed.
        boolean present = preferences.contains(key);
        preferences.edit().remove(key).apply();
        return present;
    }

    @Override
    public synchronized boolean removeAll() {
        // clear wipes the whole file, unreadable entries included; the result says whether the
        // file held anything.
        boolean hadCookies = !preferences.getAll().isEmpty();
        preferences.edit().clear().apply();
        return hadCookies;
    }
}

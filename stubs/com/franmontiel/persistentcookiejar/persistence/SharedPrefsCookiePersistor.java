/* Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (franmontiel, served only by
 * JitPack, not by Maven Central): keeps OkHttp cookies in a SharedPreferences file, one entry per
 * cookie, so they survive a restart. Keeps the short name a(List) that the app calls for saveAll. */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    static String encode(Cookie cookie) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", cookie.name());
        json.put("value", cookie.value());
        json.put("expiresAt", cookie.expiresAt());
        json.put("domain", cookie.domain());
        json.put("path", cookie.path());
        json.put("secure", cookie.secure());
        json.put("httpOnly", cookie.httpOnly());
        json.put("hostOnly", cookie.hostOnly());
        json.put("persistent", cookie.persistent());
        return json.toString();
    }

    static Cookie decode(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Cookie.Builder builder = new Cookie.Builder()
                .name(json.getString("name"))
                .value(json.getString("value"))
                .path(json.getString("path"));
        if (json.optBoolean("hostOnly")) {
            builder.hostOnlyDomain(json.getString("domain"));
        } else {
            builder.domain(json.getString("domain"));
        }
        if (json.optBoolean("persistent")) {
            builder.expiresAt(json.getLong("expiresAt"));
        }
        if (json.optBoolean("secure")) {
            builder.secure();
        }
        if (json.optBoolean("httpOnly")) {
            builder.httpOnly();
        }
        return builder.build();
    }

    /** Every saved cookie that can still be read; expired ones are dropped. */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            try {
                Cookie cookie = decode(String.valueOf(entry.getValue()));
                if (cookie.expiresAt() < now) {
                    if (editor == null) {
                        editor = sharedPreferences.edit();
                    }
                    editor.remove(entry.getKey());
                } else {
                    cookies.add(cookie);
                }
            } catch (JSONException e) {
                if (editor == null) {
                    editor = sharedPreferences.edit();
                }
                editor.remove(entry.getKey());
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return cookies;
    }

    /** saveAll: stores each cookie, replacing a saved one of the same name, domain and path. */
    public void a(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            try {
                editor.putString(createCookieKey(cookie), encode(cookie));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.commit();
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }
}

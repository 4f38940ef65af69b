/*
 * Derives the preference key and the API and web base URLs from a build flag and the active
 * library code of Library.getInstance(). A lazily created shared instance reads the app's
 * "settings" preferences. The public constructor only stores a Library, which the static methods
 * do not read.
 */
package com.obsalia.v2b;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.Library;

import java.util.Locale;

public class V2BSettings {

    private static V2BSettings instance;

    private final SharedPreferences preferences = App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);

    /**
     * The library whose code the portal URLs use.
     */
    public Library library;

    private V2BSettings() {
    }

    public V2BSettings(Library library) {
        this.library = library;
    }

    public static @NonNull V2BSettings getInstance() {
        if (instance == null) {
            instance = new V2BSettings();
        }
        return instance;
    }

    public static @NonNull String getPreferenceKey() {
        // Uppercases with Locale.ENGLISH so the key does not change with the device locale; active
        // code "de" gives "V2B_USER_DE".
        return ("v2b_user_" + Library.getInstance().getActiveLibraryCode()).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Both branches end with a slash, and the non-flag branch puts the library code before "api/".
     */
    public static @NonNull String getApiBaseUrl() {
        if (BuildSettings.isV2bJp()) {
            return "https://www.regional-portal.example/api/";
        }
        else {
            return "https://www.video-portal.example/" + Library.getInstance().getActiveLibraryCode() + "/api/";
        }
    }

    public static @NonNull String getWebBaseUrl() {
        if (BuildSettings.isV2bJp()) {
            return "https://www.regional-portal.example/";
        }
        else {
            return "https://www.video-portal.example/" + Library.getInstance().getActiveLibraryCode() + "/";
        }
    }
}

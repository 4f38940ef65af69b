package com.obsalia;

import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.obsalia.infra.module.DebugSettingsSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes debug values in the injected preferences. Both getters return "" when the key
 * is unset.
 */
@Singleton
public class DebugSettings {

    public SharedPreferences preferences;

    /**
     * The running app's debug settings.
     */
    public static DebugSettings getInstance() {
        return App.getInstance().appComponent.getDebugSettings();
    }

    @Inject
    public DebugSettings(@DebugSettingsSharedPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final @NonNull String getCustomEnvironment() {
        return preferences.getString("custom_environment", "");
    }

    /**
     * The LinkedIn or portal url moved onto the backend the app's "environment" is set to (by the
     * debug settings, or by a run or test against the backend stand-in on this machine). Without
     * a set environment the url stays as given.
     */
    public final @NonNull String getEnvironmentUrl(@NonNull String url) {
        String environment = preferences.getString("environment", "");
        if (environment.isEmpty()) {
            return url;
        }
        Uri parsedUrl = Uri.parse(url);
        return Uri.parse(environment).buildUpon().encodedPath(parsedUrl.getEncodedPath())
                .encodedQuery(parsedUrl.getEncodedQuery()).build().toString();
    }

    public final @NonNull String getQuotesCountryCode() {
        return preferences.getString("build_quotes_country_code", "");
    }

    /**
     * apply() writes to disk asynchronously, but the new value is visible to getQuotesCountryCode
     * right away.
     */
    public final void setQuotesCountryCode(@NonNull String quotesCountryCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("build_quotes_country_code", quotesCountryCode);
        editor.apply();
    }
}

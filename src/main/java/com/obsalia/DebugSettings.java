package com.obsalia;

import android.content.SharedPreferences;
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

/*
 * Keeps a shown flag for each Feature in the injected SharedPreferences, under "feature_shown-"
 * plus the enum name, for example "feature_shown-CHROMECAST". An unset flag reads as false.
 * resetAllFeatures writes false for every feature.
 */
package com.obsalia;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.obsalia.infra.module.FeatureSettingsSharedPreference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeatureSettings {
    private SharedPreferences preferences;

    /**
     * The running app's feature flags.
     */
    public static FeatureSettings getInstance() {
        return App.getInstance().appComponent.getFeatureSettings();
    }

    @Inject
    public FeatureSettings(@NonNull @FeatureSettingsSharedPreference SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public enum Feature {
        AUDIO_ONLY, CHROMECAST, CHAPTER_QUIZ_TUTORIAL;
    }

    public final synchronized void setFeatureShown(@NonNull Feature feature, boolean onOff) {
        SharedPreferences.Editor editor = preferences.edit();
        // Feature does not override toString, so this key matches the one read in isFeatureShown.
        editor.putBoolean("feature_shown-" + feature.toString(), onOff);
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // isFeatureShown sees the new value straight away.
        editor.apply();
    }

    public final synchronized boolean isFeatureShown(@NonNull Feature feature) {
        return preferences.getBoolean("feature_shown-" + feature, false);
    }

    public final void resetFeatures() {
        resetAllFeatures();
    }

    /**
     * This calls setFeatureShown, which locks the same object. Java's re-entrant locks let that
     * nested call proceed.
     */
    public final synchronized void resetAllFeatures() {
        Feature[] features = Feature.values();
        for (Feature feature : features) {
            setFeatureShown(feature, false);
        }
    }
}

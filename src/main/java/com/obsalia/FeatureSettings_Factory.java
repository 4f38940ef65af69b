package com.obsalia;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new FeatureSettings from the preferences provider on every get().
 * It does no caching of its own.
 */
public final class FeatureSettings_Factory implements Factory<FeatureSettings> {
    private final Provider<SharedPreferences> preferencesProvider;

    private FeatureSettings_Factory(Provider<SharedPreferences> provider) {
        assert provider != null;
        this.preferencesProvider = provider;
    }

    @Override
    public final FeatureSettings get() {
        return new FeatureSettings(this.preferencesProvider.get());
    }

    public static Factory<FeatureSettings> create(Provider<SharedPreferences> provider) {
        return new FeatureSettings_Factory(provider);
    }
}

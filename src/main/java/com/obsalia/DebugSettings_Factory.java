/*
 * Dagger factory that builds a new DebugSettings from the preferences provider on every get(). It
 * does no caching of its own.
 */
package com.obsalia;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettings_Factory implements Factory<DebugSettings> {
    private final Provider<SharedPreferences> preferencesProvider;

    private DebugSettings_Factory(Provider<SharedPreferences> provider) {
        assert provider != null;
        this.preferencesProvider = provider;
    }

    @Override
    public final DebugSettings get() {
        return new DebugSettings(this.preferencesProvider.get());
    }

    public static Factory<DebugSettings> create(Provider<SharedPreferences> provider) {
        return new DebugSettings_Factory(provider);
    }
}

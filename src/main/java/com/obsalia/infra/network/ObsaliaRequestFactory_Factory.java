package com.obsalia.infra.network;

import com.obsalia.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ObsaliaRequestFactory on every get() call. Any singleton
 * caching happens outside this class.
 */
public final class ObsaliaRequestFactory_Factory implements Factory<ObsaliaRequestFactory> {

    private final Provider<Settings> settingsProvider;

    private ObsaliaRequestFactory_Factory(Provider<Settings> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ObsaliaRequestFactory get() {
        return new ObsaliaRequestFactory(settingsProvider.get());
    }

    public static Factory<ObsaliaRequestFactory> create(Provider<Settings> settingsProvider) {
        return new ObsaliaRequestFactory_Factory(settingsProvider);
    }
}

/*
 * Dagger factory that builds a new Library from the application on every get(). It does no caching
 * of its own.
 */
package com.obsalia;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Library_Factory implements Factory<Library> {
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    private Library_Factory(Provider<Application> provider, Provider<SharedPreferences> provider1) {
        assert provider != null;
        this.applicationProvider = provider;
        assert provider1 != null;
        this.preferencesProvider = provider1;
    }

    /**
     * Each call creates a fresh Library, which opens its own "library" preferences from the
     * application context. On v2b builds it also rewrites the culture list.
     */
    @Override
    public final Library get() {
        Application application = this.applicationProvider.get();
        this.preferencesProvider.get();
        return new Library(application);
    }

    public static Factory<Library> create(Provider<Application> provider, Provider<SharedPreferences> provider1) {
        return new Library_Factory(provider, provider1);
    }
}

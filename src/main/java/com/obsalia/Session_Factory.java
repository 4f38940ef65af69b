/*
 * Dagger factory that builds a new Session on every get(), from the application and tracker
 * providers.
 */
package com.obsalia;

import android.app.Application;

import com.linkedin.android.litrackinglib.metric.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Session_Factory implements Factory<Session> {
    private final Provider<Application> applicationProvider;
    private final Provider<Tracker> trackerProvider;

    private Session_Factory(Provider<Application> provider, Provider<Tracker> provider1) {
        assert provider != null;
        this.applicationProvider = provider;
        assert provider1 != null;
        this.trackerProvider = provider1;
    }

    /**
     * Each call asks both providers for a value, and then builds a Session that reads the current
     * connection state and keeps the tracker for the user urn.
     */
    @Override
    public final Session get() {
        return new Session(this.applicationProvider.get(), this.trackerProvider.get());
    }

    public static Factory<Session> create(Provider<Application> provider, Provider<Tracker> provider1) {
        return new Session_Factory(provider, provider1);
    }
}

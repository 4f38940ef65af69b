package com.obsalia.infra.app;

import android.app.Application;

import com.obsalia.infra.api.API;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() call builds a new ConnectivityHandler from the two providers.
 */
public final class ConnectivityHandler_Factory implements Factory {

    private final Provider<Application> applicationProvider;
    private final Provider<API> apiProvider;

    @Override
    public final Object get() {
        return new ConnectivityHandler(this.applicationProvider.get(), this.apiProvider.get());
    }

    /**
     * Null providers are rejected only when assertions are enabled. Otherwise they pass and fail
     * on the first get() call.
     */
    private ConnectivityHandler_Factory(Provider<Application> applicationProvider,
                                        Provider<API> apiProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    /**
     * The only way to construct this factory.
     */
    public static Factory<ConnectivityHandler> create(
            Provider<Application> applicationProvider,
            Provider<API> apiProvider) {
        return new ConnectivityHandler_Factory(applicationProvider, apiProvider);
    }
}

/*
 * Dagger factory for WebClient, holding providers for the application, the OkHttpClient and the
 * Settings. Its constructor is private, so create is the only way to obtain it. Each get reads the
 * providers afresh and builds a new WebClient, and each new instance gets its own lock tag. The
 * asserts check the providers only when assertions are enabled.
 */
package com.obsalia.infra.network;

import android.app.Application;

import com.obsalia.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebClient_Factory implements Factory {

    private final Provider<Application> application;
    private final Provider<OkHttpClient> okHttpClient;
    private final Provider<Settings> settings;

    @Override
    public final Object get() {
        return new WebClient(this.application.get(), this.okHttpClient.get(), this.settings.get());
    }

    private WebClient_Factory(Provider<Application> application, Provider<OkHttpClient> okHttpClient, Provider<Settings> settings) {
        assert application != null;
        this.application = application;
        assert okHttpClient != null;
        this.okHttpClient = okHttpClient;
        assert settings != null;
        this.settings = settings;
    }

    public static Factory<WebClient> create(Provider<Application> application, Provider<OkHttpClient> okHttpClient, Provider<Settings> settings) {
        return new WebClient_Factory(application, okHttpClient, settings);
    }
}

/*
 * Supplies the OkHttpClient for API calls. get() takes the Application and the Cache from their
 * providers and calls providesNetworkHandlerOkHttpClient on the held OkHttpClientModule. That
 * method gives the client the cache and a JavaNetCookieJar over the cookie manager of the
 * PersistentCookieHandler, which it fetches from the app component rather than from a provider.
 */
package com.obsalia.infra.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Generated for OkHttpClientModule#providesNetworkHandlerOkHttpClient.
 */
public final class OkHttpClientModule_ProvidesNetworkHandlerOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientModule_ProvidesNetworkHandlerOkHttpClientFactory(OkHttpClientModule module, Provider<Application> applicationProvider, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cookie handler is read through App's appComponent, so that component must already be set
    // on the application before this runs; each call builds a new client.
    return Preconditions.checkNotNull(
        module.providesNetworkHandlerOkHttpClient(applicationProvider.get(), cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(OkHttpClientModule module, Provider<Application> applicationProvider, Provider<Cache> cacheProvider) {
    return new OkHttpClientModule_ProvidesNetworkHandlerOkHttpClientFactory(module, applicationProvider, cacheProvider);
  }
}

/*
 * Supplies the OkHttp Cache by taking the Application from its provider and calling providesCache
 * on the held OkHttpClientModule, which places a 10 MiB cache in the http-cache folder under the
 * app's cache directory. The NetworkHandlerOkHttpClient provide method takes this cache as input.
 */
package com.obsalia.infra.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Generated for OkHttpClientModule#providesCache.
 */
public final class OkHttpClientModule_ProvidesCacheFactory implements Factory<Cache> {
  private final OkHttpClientModule module;

  private final Provider<Application> applicationProvider;

  public OkHttpClientModule_ProvidesCacheFactory(OkHttpClientModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Every call creates a new Cache object over that same folder.
    return Preconditions.checkNotNull(
        module.providesCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(OkHttpClientModule module, Provider<Application> applicationProvider) {
    return new OkHttpClientModule_ProvidesCacheFactory(module, applicationProvider);
  }
}

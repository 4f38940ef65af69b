/*
 * Supplies the SharedPrefsCookiePersistor from the persistent cookie jar library. get() takes the
 * Application from its provider and calls providesCookiePersistor on the held OkHttpClientModule,
 * which builds the persistor on that application. Only the module and the one provider are kept.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for OkHttpClientModule#providesCookiePersistor.
 */
public final class OkHttpClientModule_ProvidesCookiePersistorFactory implements Factory<SharedPrefsCookiePersistor> {
  private final OkHttpClientModule module;

  private final Provider<Application> applicationProvider;

  public OkHttpClientModule_ProvidesCookiePersistorFactory(OkHttpClientModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPrefsCookiePersistor get() {
    // Each call makes a new persistor object; a null result from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesCookiePersistor(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefsCookiePersistor> create(OkHttpClientModule module, Provider<Application> applicationProvider) {
    return new OkHttpClientModule_ProvidesCookiePersistorFactory(module, applicationProvider);
  }
}

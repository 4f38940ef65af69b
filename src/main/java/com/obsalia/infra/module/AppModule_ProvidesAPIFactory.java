/*
 * Generated Dagger factory for API. On each get() it pulls the application, the HTTP client and
 * the settings from its providers and passes them to the static provider method. It fails with a
 * NullPointerException if that method returns null.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.obsalia.Settings;
import com.obsalia.infra.api.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesAPIFactory implements Factory<API> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  @Override
  public API get() {
    // Nothing is cached here, so each get() yields a new API.
    return Preconditions.checkNotNull(
        AppModule.providesAPI(applicationProvider.get(), okHttpClientProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesAPIFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * This is the only way to build the factory, since the constructor is private.
   */
  public static Factory<API> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider) {
    return new AppModule_ProvidesAPIFactory(module, applicationProvider, okHttpClientProvider, settingsProvider);
  }
}

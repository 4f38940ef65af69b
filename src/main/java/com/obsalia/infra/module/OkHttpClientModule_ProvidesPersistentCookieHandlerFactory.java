/*
 * Supplies the PersistentCookieHandler. get() takes the Application and a CookieManager from their
 * providers and calls providesPersistentCookieHandler on the held OkHttpClientModule. That method
 * wraps the manager in a new handler and calls restoreCookies before returning it. The API
 * client's provide method later reads this handler's cookieManager to build its cookie jar.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.obsalia.infra.network.PersistentCookieHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

/**
 * Generated for OkHttpClientModule#providesPersistentCookieHandler.
 */
public final class OkHttpClientModule_ProvidesPersistentCookieHandlerFactory implements Factory<PersistentCookieHandler> {
  private final OkHttpClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public OkHttpClientModule_ProvidesPersistentCookieHandlerFactory(OkHttpClientModule module, Provider<Application> applicationProvider, Provider<CookieManager> cookieManagerProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert cookieManagerProvider != null;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public PersistentCookieHandler get() {
    // Each call restores cookies again into whatever manager the provider returns; a null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesPersistentCookieHandler(applicationProvider.get(), cookieManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentCookieHandler> create(OkHttpClientModule module, Provider<Application> applicationProvider, Provider<CookieManager> cookieManagerProvider) {
    return new OkHttpClientModule_ProvidesPersistentCookieHandlerFactory(module, applicationProvider, cookieManagerProvider);
  }
}

/*
 * Hands out a CookieHandler from the static AuthModule.provideCookieHandler, built on the context
 * from its one provider. Each get() creates a new handler; the @Singleton scope is not applied
 * here.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.networking.cookies.CookieHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for AuthModule#provideCookieHandler.
 */
public final class AuthModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {
  private final Provider<Context> contextProvider;

  public AuthModule_ProvideCookieHandlerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieHandler get() {
    // A null from the module method throws here instead of reaching the caller.
    return Preconditions.checkNotNull(
        AuthModule.provideCookieHandler(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieHandler> create(Provider<Context> contextProvider) {
    return new AuthModule_ProvideCookieHandlerFactory(contextProvider);
  }
}

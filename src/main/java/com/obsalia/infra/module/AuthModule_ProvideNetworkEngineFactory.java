/*
 * Supplies a NetworkEngine by taking a Context and a CookieHandler from their providers and
 * passing both to the static AuthModule.provideNetworkEngine. No module instance is held because
 * that method is static; the constructor and create only store the two providers.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.networking.cookies.CookieHandler;
import com.linkedin.android.networking.interfaces.NetworkEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for AuthModule#provideNetworkEngine.
 */
public final class AuthModule_ProvideNetworkEngineFactory implements Factory<NetworkEngine> {
  private final Provider<Context> contextProvider;

  private final Provider<CookieHandler> cookieHandlerProvider;

  public AuthModule_ProvideNetworkEngineFactory(Provider<Context> contextProvider, Provider<CookieHandler> cookieHandlerProvider) {
    // These checks run only when assertions are enabled; with them off, a null provider is stored
    // and fails later inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cookieHandlerProvider != null;
    this.cookieHandlerProvider = cookieHandlerProvider;
  }

  @Override
  public NetworkEngine get() {
    // Each call reads both providers again and builds a new engine; a null result throws
    // NullPointerException with the given message instead of reaching the caller.
    return Preconditions.checkNotNull(
        AuthModule.provideNetworkEngine(contextProvider.get(), cookieHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkEngine> create(Provider<Context> contextProvider, Provider<CookieHandler> cookieHandlerProvider) {
    return new AuthModule_ProvideNetworkEngineFactory(contextProvider, cookieHandlerProvider);
  }
}

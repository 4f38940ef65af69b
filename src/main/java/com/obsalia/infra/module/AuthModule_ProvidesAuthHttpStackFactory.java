/*
 * Supplies the HttpStack for the auth library. get() reads a NetworkClient, a RequestFactory and a
 * Context from their providers, in that order, and hands them to the static
 * AuthModule.providesAuthHttpStack. Only providers are stored, so nothing is resolved until get()
 * runs.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.interfaces.RequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for AuthModule#providesAuthHttpStack.
 */
public final class AuthModule_ProvidesAuthHttpStackFactory implements Factory<HttpStack> {
  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<Context> contextProvider;

  public AuthModule_ProvidesAuthHttpStackFactory(Provider<NetworkClient> networkClientProvider, Provider<RequestFactory> requestFactoryProvider, Provider<Context> contextProvider) {
    // The asserts are checked only when assertions are enabled at runtime; otherwise a null
    // provider is kept and surfaces as a NullPointerException in get().
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpStack get() {
    // Nothing is cached in this class, so every call builds a new stack; a null from the module
    // method becomes a NullPointerException.
    return Preconditions.checkNotNull(
        AuthModule.providesAuthHttpStack(networkClientProvider.get(), requestFactoryProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpStack> create(Provider<NetworkClient> networkClientProvider, Provider<RequestFactory> requestFactoryProvider, Provider<Context> contextProvider) {
    return new AuthModule_ProvidesAuthHttpStackFactory(networkClientProvider, requestFactoryProvider, contextProvider);
  }
}

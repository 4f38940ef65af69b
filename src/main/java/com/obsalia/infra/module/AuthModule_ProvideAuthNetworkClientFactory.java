/*
 * Hands out the NetworkClient made by the static AuthModule.provideAuthNetworkClient, so no module
 * instance is held. The @Singleton scope on the module method is not applied in this class: each
 * get() asks both providers again and builds a new client.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.networking.NetworkClient;
import com.linkedin.android.networking.interfaces.NetworkEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for AuthModule#provideAuthNetworkClient.
 */
public final class AuthModule_ProvideAuthNetworkClientFactory implements Factory<NetworkClient> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkEngine> networkEngineProvider;

  public AuthModule_ProvideAuthNetworkClientFactory(Provider<Context> contextProvider, Provider<NetworkEngine> networkEngineProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkEngineProvider != null;
    this.networkEngineProvider = networkEngineProvider;
  }

  @Override
  public NetworkClient get() {
    // The engine comes from its own provider, so whether several clients share one engine depends
    // on that provider.
    return Preconditions.checkNotNull(
        AuthModule.provideAuthNetworkClient(contextProvider.get(), networkEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkClient> create(Provider<Context> contextProvider, Provider<NetworkEngine> networkEngineProvider) {
    return new AuthModule_ProvideAuthNetworkClientFactory(contextProvider, networkEngineProvider);
  }
}

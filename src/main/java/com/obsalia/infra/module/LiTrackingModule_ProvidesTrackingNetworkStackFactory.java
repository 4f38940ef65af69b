/*
 * Supplies the TrackingNetworkStack. get() reads a Context, a NetworkEngine and a RequestFactory
 * from their providers and calls providesTrackingNetworkStack on the held LiTrackingModule. That
 * method first builds a network client from the context and engine through
 * AuthModule.provideAuthNetworkClient, then wraps it with the request factory in a
 * LiTrackingNetworkStack.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.networking.interfaces.NetworkEngine;
import com.linkedin.android.networking.interfaces.RequestFactory;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for LiTrackingModule#providesTrackingNetworkStack.
 */
public final class LiTrackingModule_ProvidesTrackingNetworkStackFactory implements Factory<TrackingNetworkStack> {
  private final LiTrackingModule module;

  private final Provider<Context> contextProvider;

  /**
   * The engine from this provider goes straight into AuthModule.provideAuthNetworkClient, so
   * tracking calls run on whatever engine this provider yields.
   */
  private final Provider<NetworkEngine> networkEngineProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public LiTrackingModule_ProvidesTrackingNetworkStackFactory(LiTrackingModule module, Provider<Context> contextProvider, Provider<NetworkEngine> networkEngineProvider, Provider<RequestFactory> requestFactoryProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkEngineProvider != null;
    this.networkEngineProvider = networkEngineProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public TrackingNetworkStack get() {
    // Arguments are fetched left to right; the result is never cached here, and a null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTrackingNetworkStack(contextProvider.get(), networkEngineProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingNetworkStack> create(LiTrackingModule module, Provider<Context> contextProvider, Provider<NetworkEngine> networkEngineProvider, Provider<RequestFactory> requestFactoryProvider) {
    return new LiTrackingModule_ProvidesTrackingNetworkStackFactory(module, contextProvider, networkEngineProvider, requestFactoryProvider);
  }
}

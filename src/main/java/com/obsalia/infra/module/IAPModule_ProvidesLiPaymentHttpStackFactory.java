/*
 * Supplies the LIPaymentHttpStack for in-app payments. get() pulls the Application, an
 * OkHttpClient and the EnvironmentURL from their providers and passes them to
 * IAPModule.providesLiPaymentHttpStack, which hands the wrapped url string to the stack.
 * providesPaymentService takes such a stack as its only input.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.obsalia.iap.LIUtils;
import com.obsalia.infra.linkedin.LIPaymentHttpStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Generated for IAPModule#providesLiPaymentHttpStack.
 */
public final class IAPModule_ProvidesLiPaymentHttpStackFactory implements Factory<LIPaymentHttpStack> {
  private final IAPModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The module method asks for the NetworkHandlerOkHttpClient-qualified client, the one with the
   * disk cache and the cookie jar; the qualifier is not part of this field's type, so the caller
   * decides which provider is passed.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<LIUtils.EnvironmentURL> environmentURLProvider;

  public IAPModule_ProvidesLiPaymentHttpStackFactory(IAPModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<LIUtils.EnvironmentURL> environmentURLProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert environmentURLProvider != null;
    this.environmentURLProvider = environmentURLProvider;
  }

  @Override
  public LIPaymentHttpStack get() {
    // Providers are read in argument order and nothing is cached here; a null from the module ends
    // in NullPointerException.
    return Preconditions.checkNotNull(
        module.providesLiPaymentHttpStack(applicationProvider.get(), okHttpClientProvider.get(), environmentURLProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LIPaymentHttpStack> create(IAPModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<LIUtils.EnvironmentURL> environmentURLProvider) {
    return new IAPModule_ProvidesLiPaymentHttpStackFactory(module, applicationProvider, okHttpClientProvider, environmentURLProvider);
  }
}

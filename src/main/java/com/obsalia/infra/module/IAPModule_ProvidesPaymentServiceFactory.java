/*
 * Supplies the PaymentService by taking an LIPaymentHttpStack from its provider and passing it to
 * IAPModule.providesPaymentService, which wraps it in a new PaymentService. The service is thus
 * tied to the stack built from the NetworkHandlerOkHttpClient client and the environment URL.
 */
package com.obsalia.infra.module;

import com.linkedin.android.paymentslibrary.api.PaymentService;
import com.obsalia.infra.linkedin.LIPaymentHttpStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for IAPModule#providesPaymentService.
 */
public final class IAPModule_ProvidesPaymentServiceFactory implements Factory<PaymentService> {
  private final IAPModule module;

  private final Provider<LIPaymentHttpStack> liPaymentHttpStackProvider;

  public IAPModule_ProvidesPaymentServiceFactory(IAPModule module, Provider<LIPaymentHttpStack> liPaymentHttpStackProvider) {
    assert module != null;
    this.module = module;
    assert liPaymentHttpStackProvider != null;
    this.liPaymentHttpStackProvider = liPaymentHttpStackProvider;
  }

  @Override
  public PaymentService get() {
    // Each call asks the provider for a stack and makes a new service around it; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesPaymentService(liPaymentHttpStackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentService> create(IAPModule module, Provider<LIPaymentHttpStack> liPaymentHttpStackProvider) {
    return new IAPModule_ProvidesPaymentServiceFactory(module, liPaymentHttpStackProvider);
  }
}

/*
 * Fills a CheckoutFragment's paymentService field from a Dagger Provider. create wraps the
 * provider, and each injectMembers call reads the provider again.
 */
package com.obsalia.iap.checkout;

import com.linkedin.android.paymentslibrary.api.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  private final Provider<PaymentService> paymentServiceProvider;

  private CheckoutFragment_MembersInjector(Provider<PaymentService> paymentServiceProvider) {  assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public final void injectMembers(CheckoutFragment instance) {
    // A null instance throws with a message, whereas the constructor's assert checks its argument
    // only when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.paymentService = paymentServiceProvider.get();
  }

  public static MembersInjector<CheckoutFragment> create(Provider<PaymentService> paymentServiceProvider) {  return new CheckoutFragment_MembersInjector(paymentServiceProvider);
}
}

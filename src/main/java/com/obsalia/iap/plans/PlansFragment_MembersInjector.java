/*
 * Fills the paymentService field of a PlansFragment from a Dagger provider: create wraps the
 * provider, and each injectMembers call takes the value from its get().
 */
package com.obsalia.iap.plans;

import com.linkedin.android.paymentslibrary.api.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlansFragment_MembersInjector implements MembersInjector<PlansFragment> {
  private final Provider<PaymentService> paymentServiceProvider;

  private PlansFragment_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    // This check runs only when Java assertions are enabled.
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public void injectMembers(PlansFragment instance) {
    // A null fragment fails with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.paymentService = paymentServiceProvider.get();
  }

  public static MembersInjector<PlansFragment> create(Provider<PaymentService> paymentServiceProvider) {
    return new PlansFragment_MembersInjector(paymentServiceProvider);
  }
}

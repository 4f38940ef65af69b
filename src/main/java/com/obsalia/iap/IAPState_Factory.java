package com.obsalia.iap;

import dagger.internal.Factory;

/**
 * Builds a new IAPState on every get(); the component keeps one through its scoped provider.
 */
public enum IAPState_Factory implements Factory<IAPState> {
  INSTANCE;

  @Override
  public IAPState get() {
    return new IAPState();
  }

  public static Factory<IAPState> create() {
    return INSTANCE;
  }
}

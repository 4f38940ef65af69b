/*
 * Supplies a java.net CookieManager by calling providesCookieManager on the held
 * OkHttpClientModule. Passing null as the store gives the manager the default in-memory cookie
 * store, and it accepts every cookie. Each get() returns a new manager.
 */
package com.obsalia.infra.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

/**
 * Generated for OkHttpClientModule#providesCookieManager.
 */
public final class OkHttpClientModule_ProvidesCookieManagerFactory implements Factory<CookieManager> {
  private final OkHttpClientModule module;

  public OkHttpClientModule_ProvidesCookieManagerFactory(OkHttpClientModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return Preconditions.checkNotNull(
        module.providesCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieManager> create(OkHttpClientModule module) {
    return new OkHttpClientModule_ProvidesCookieManagerFactory(module);
  }
}

/*
 * Supplies an LIUtils.EnvironmentURL by taking the LiAuthHost from its provider and passing it to
 * the held IAPModule, which wraps the host's url. The URL therefore follows whatever host
 * providesLiAuthHost picked from the debug settings.
 */
package com.obsalia.infra.module;

import com.linkedin.android.liauthlib.LiAuth;
import com.obsalia.iap.LIUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for IAPModule#providesEnvironmentURL.
 */
public final class IAPModule_ProvidesEnvironmentURLFactory implements Factory<LIUtils.EnvironmentURL> {
  private final IAPModule module;

  private final Provider<LiAuth.LiAuthHost> liAuthHostProvider;

  public IAPModule_ProvidesEnvironmentURLFactory(IAPModule module, Provider<LiAuth.LiAuthHost> liAuthHostProvider) {
    assert module != null;
    this.module = module;
    assert liAuthHostProvider != null;
    this.liAuthHostProvider = liAuthHostProvider;
  }

  @Override
  public LIUtils.EnvironmentURL get() {
    // This class keeps no instance, so each call returns a new EnvironmentURL; a null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesEnvironmentURL(liAuthHostProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LIUtils.EnvironmentURL> create(IAPModule module, Provider<LiAuth.LiAuthHost> liAuthHostProvider) {
    return new IAPModule_ProvidesEnvironmentURLFactory(module, liAuthHostProvider);
  }
}

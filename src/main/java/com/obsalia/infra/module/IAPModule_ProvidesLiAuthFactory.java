/*
 * Supplies the LiAuth object for an in-app purchase flow. get() takes the Application and the
 * LiAuthHost from their providers and calls providesLiAuth on the held IAPModule, which delegates
 * to LiAuth.getInstance. The module instance is kept because its provide methods are instance
 * methods.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.linkedin.android.liauthlib.LiAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for IAPModule#providesLiAuth.
 */
public final class IAPModule_ProvidesLiAuthFactory implements Factory<LiAuth> {
  private final IAPModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<LiAuth.LiAuthHost> liAuthHostProvider;

  public IAPModule_ProvidesLiAuthFactory(IAPModule module, Provider<Application> applicationProvider, Provider<LiAuth.LiAuthHost> liAuthHostProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert liAuthHostProvider != null;
    this.liAuthHostProvider = liAuthHostProvider;
  }

  @Override
  public LiAuth get() {
    // The Application is fetched before the host, following argument order; a null from the module
    // becomes a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesLiAuth(applicationProvider.get(), liAuthHostProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiAuth> create(IAPModule module, Provider<Application> applicationProvider, Provider<LiAuth.LiAuthHost> liAuthHostProvider) {
    return new IAPModule_ProvidesLiAuthFactory(module, applicationProvider, liAuthHostProvider);
  }
}

/*
 * Supplies the LiAuthHost by reading DebugSettings from its provider and passing it to
 * IAPModule.providesLiAuthHost, which asks the settings for the environment URL with LinkedIn's
 * production URL as the default argument. The EnvironmentURL and LiAuth provide methods both take
 * this host as input.
 */
package com.obsalia.infra.module;

import com.linkedin.android.liauthlib.LiAuth;
import com.obsalia.DebugSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for IAPModule#providesLiAuthHost.
 */
public final class IAPModule_ProvidesLiAuthHostFactory implements Factory<LiAuth.LiAuthHost> {
  private final IAPModule module;

  private final Provider<DebugSettings> debugSettingsProvider;

  public IAPModule_ProvidesLiAuthHostFactory(IAPModule module, Provider<DebugSettings> debugSettingsProvider) {
    assert module != null;
    this.module = module;
    assert debugSettingsProvider != null;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public LiAuth.LiAuthHost get() {
    // Each call goes through the module method again, so the settings are read anew every time.
    return Preconditions.checkNotNull(
        module.providesLiAuthHost(debugSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiAuth.LiAuthHost> create(IAPModule module, Provider<DebugSettings> debugSettingsProvider) {
    return new IAPModule_ProvidesLiAuthHostFactory(module, debugSettingsProvider);
  }
}

/*
 * Generated Dagger factory for the AssetManager: get() pulls the Application from its provider and
 * asks the static module method for its assets, rejecting null.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAssetManagerFactory implements Factory<AssetManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public AssetManager get() {
    return Preconditions.checkNotNull(
        AppModule.providesAssetManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesAssetManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * This is the only way to build one, since the constructor is private.
   */
  public static Factory<AssetManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesAssetManagerFactory(module, applicationProvider);
  }
}

/*
 * Dagger factory that resolves the Application and hands it to
 * prividesFeatureSettingsSharedPreferences on every get(), giving the "feature_settings" file.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for SharedPreferencesModule#prividesFeatureSettingsSharedPreferences: each get() asks the module again; the preferences object itself is cached by the framework per file.
 */
public final class SharedPreferencesModule_PrividesFeatureSettingsSharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * Module whose provides method does the work; the same instance serves every get().
   */
  private final SharedPreferencesModule module;

  /**
   * Queried on each get() rather than at construction, so the Application is resolved only when
   * preferences are requested.
   */
  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_PrividesFeatureSettingsSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    // These checks run only with assertions enabled; without them a null argument fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // If the module ever returns null, checkNotNull throws with this message instead of injecting
    // null.
    return Preconditions.checkNotNull(
        module.prividesFeatureSettingsSharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_PrividesFeatureSettingsSharedPreferencesFactory(module, applicationProvider);
  }
}

/*
 * Dagger factory that resolves the Application on each get() and asks
 * providesV2BLibrarySharedPreferences for the file named "settings" with no library code suffix.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for SharedPreferencesModule#providesV2BLibrarySharedPreferences: each get() asks the module again; the preferences object itself is cached by the framework per file.
 */
public final class SharedPreferencesModule_ProvidesV2BLibrarySharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * Module instance that opens the file; the same one serves every get().
   */
  private final SharedPreferencesModule module;

  /**
   * Resolved again on each get() rather than stored once.
   */
  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvidesV2BLibrarySharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    // Only checked with assertions on; otherwise a null argument fails at the first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // If the module returns null, checkNotNull throws with this message instead of injecting null.
    return Preconditions.checkNotNull(
        module.providesV2BLibrarySharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that generated component code uses to build this factory.
   */
  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvidesV2BLibrarySharedPreferencesFactory(module, applicationProvider);
  }
}

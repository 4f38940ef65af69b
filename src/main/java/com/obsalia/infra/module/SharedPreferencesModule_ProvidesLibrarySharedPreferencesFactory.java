/*
 * Dagger factory that resolves the Application on each get() and asks
 * providesLibrarySharedPreferences for the file named "library".
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for SharedPreferencesModule#providesLibrarySharedPreferences: each get() asks the module again; the preferences object itself is cached by the framework per file.
 */
public final class SharedPreferencesModule_ProvidesLibrarySharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * Module whose method builds the result; reused by every get().
   */
  private final SharedPreferencesModule module;

  /**
   * Looked up on every get(), so the Application is fetched only when needed.
   */
  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvidesLibrarySharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    // Runs only when assertions are enabled; otherwise a null module or provider fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // checkNotNull throws with the given message when the module returns null, instead of
    // injecting null.
    return Preconditions.checkNotNull(
        module.providesLibrarySharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that generated component code uses to build this factory.
   */
  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvidesLibrarySharedPreferencesFactory(module, applicationProvider);
  }
}

/*
 * Supplies V2BLibrary objects to Dagger by holding providers for the Application and
 * SharedPreferences and handing both values to the V2BLibrary constructor. The constructor is
 * private, so instances come only from create or createFactory, which do the same thing.
 */
package com.obsalia.v2b;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class V2BLibrary_Factory implements Factory<V2BLibrary> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private V2BLibrary_Factory(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException on the first get().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public final V2BLibrary get() {
    // Nothing is cached here: each call queries both providers again and builds a new V2BLibrary.
    return new V2BLibrary(applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<V2BLibrary> create(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new V2BLibrary_Factory(applicationProvider, sharedPreferencesProvider);
  }

  public static Factory<V2BLibrary> createFactory(
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new V2BLibrary_Factory(applicationProvider, sharedPreferencesProvider);
  }
}

/*
 * Dagger factory that builds Settings from four providers: the application context, the two
 * SharedPreferences stores and the Library. Each get() call asks every provider for its value and
 * passes them to the Settings constructor in that order, producing a new instance. The constructor
 * is private, so create() is the only way to obtain the factory, and the asserts reject null
 * providers when assertions are enabled.
 */
package com.obsalia;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> defaultPreferencesProvider;

  private final Provider<SharedPreferences> settingsPreferencesProvider;

  private final Provider<Library> libraryProvider;

  private Settings_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> defaultPreferencesProvider,
      Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Library> libraryProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert defaultPreferencesProvider != null;
    this.defaultPreferencesProvider = defaultPreferencesProvider;
    assert settingsPreferencesProvider != null;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
  }

  @Override
  public final Object get() {  return new Settings(contextProvider.get(), defaultPreferencesProvider.get(), settingsPreferencesProvider.get(), libraryProvider.get());
  }

  /**
   * Providers must be passed in constructor order, since the two SharedPreferences providers share
   * a type and cannot be told apart.
   */
  public static Factory<Settings> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> defaultPreferencesProvider,
      Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Library> libraryProvider) {  return new Settings_Factory(contextProvider, defaultPreferencesProvider, settingsPreferencesProvider, libraryProvider);
  }
}

/*
 * Assigns five dependencies to a MainActivity's fields, each taken from its own provider: object
 * mapper, API, settings, session and library. A caller builds the injector once through create. It
 * can then call injectMembers on any number of activity instances, and the providers are the only
 * state those calls share.
 */
package com.obsalia.main;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.api.API;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<API> apiProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Library> libraryProvider;

  /**
   * All five parameters differ in type, so passing them in the wrong order fails to compile rather
   * than wiring the wrong provider.
   */
  private MainActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<API> apiProvider,
      Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Library> libraryProvider) {
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before any provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order, so if a provider throws, the earlier fields stay set and
    // the later ones keep their previous values.
    instance.objectMapper = objectMapperProvider.get();
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
    instance.session = sessionProvider.get();
    instance.library = libraryProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<API> apiProvider,
      Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Library> libraryProvider) {
    return new MainActivity_MembersInjector(
        objectMapperProvider, apiProvider, settingsProvider, sessionProvider, libraryProvider);
  }
}

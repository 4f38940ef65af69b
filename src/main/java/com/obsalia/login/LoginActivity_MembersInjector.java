/*
 * Dagger members injector for LoginActivity. It is built through create with five providers, and
 * each injectMembers call asks every provider for a value and assigns it to the matching activity
 * field. The providers themselves are stored, not their values, so each injection asks them again.
 * Whether that returns a shared or a fresh instance depends on how each provider is scoped.
 */
package com.obsalia.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.api.API;
import com.obsalia.infra.storage.Database;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Settings> settingsProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<API> apiProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * The constructor is private, so create is the only way to obtain an instance.
   */
  private LoginActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<API> apiProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored,
    // and injectMembers then fails with a NullPointerException when it calls get on it.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public final void injectMembers(LoginActivity instance) {
    // A null activity is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider throws, the fields before it stay set and
    // the ones after it stay untouched.
    instance.settings = settingsProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    // The API instance goes into the field named api.
    instance.api = apiProvider.get();
    instance.objectMapper = objectMapperProvider.get();
  }

  /**
   * The caller gets the result through the MembersInjector interface, not as this concrete type.
   */
  public static MembersInjector<LoginActivity> create(Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<API> apiProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
      return new LoginActivity_MembersInjector(settingsProvider, sessionProvider, databaseProvider, apiProvider, objectMapperProvider);
  }
}

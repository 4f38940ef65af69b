/*
 * Fills a registration activity's dependencies from five providers: settings, session, database,
 * API and JSON object mapper. Each provider is passed to the matching static helper of the base
 * login activity's injector, so every field it sets belongs to the base class. The constructor is
 * private, so instances come only from create. The injector holds the providers for reuse, and
 * injectMembers can be called on any number of activity instances.
 */
package com.obsalia.v2b.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.api.API;
import com.obsalia.infra.storage.Database;
import com.obsalia.login.BaseLoginActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V2BRegisterActivity_MembersInjector implements MembersInjector<V2BRegisterActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<API> apiProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  @Override
  public void injectMembers(V2BRegisterActivity instance) {
    // Rejecting null here gives a clear message before any helper touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers themselves are handed over, not values taken from them, so the helpers decide
    // when to call get.
    BaseLoginActivity_MembersInjector.injectSettings(instance, settingsProvider);
    BaseLoginActivity_MembersInjector.injectSession(instance, sessionProvider);
    BaseLoginActivity_MembersInjector.injectDatabase(instance, databaseProvider);
    BaseLoginActivity_MembersInjector.injectApi(instance, apiProvider);
    BaseLoginActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider);
  }

  private V2BRegisterActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<API> apiProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored
    // unchecked and only shows up once an inject helper uses it.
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

  /**
   * This is the only way to build the injector. Each argument goes straight to the matching field.
   */
  public static MembersInjector<V2BRegisterActivity> create(
      Provider<Settings> settingsProvider,
      Provider<Session> sessionProvider,
      Provider<Database> databaseProvider,
      Provider<API> apiProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
      return new V2BRegisterActivity_MembersInjector(
      settingsProvider, sessionProvider, databaseProvider, apiProvider, objectMapperProvider);
  }
}

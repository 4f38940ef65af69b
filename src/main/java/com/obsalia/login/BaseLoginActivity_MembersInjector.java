/*
 * Fills the five dependency fields of a BaseLoginActivity from providers supplied at construction.
 * injectMembers rejects a null target, then calls get once on each provider in a fixed order
 * (settings, session, database, api, objectMapper) and assigns each result to the matching field.
 * The static inject methods each set one field from a provider passed in by the caller, without
 * using the stored providers.
 */
package com.obsalia.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.api.API;
import com.obsalia.infra.storage.Database;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLoginActivity_MembersInjector implements MembersInjector<BaseLoginActivity> {
  /**
   * Each provider is held for the injector's lifetime and queried again on every injectMembers
   * call.
   */
  private Provider<Settings> settingsProvider;
  private Provider<Session> sessionProvider;
  private Provider<Database> databaseProvider;
  private Provider<API> apiProvider;
  private Provider<ObjectMapper> objectMapperProvider;

  public BaseLoginActivity_MembersInjector(Provider<Settings> settingsProvider, Provider<Session> sessionProvider,
      Provider<Database> databaseProvider, Provider<API> apiProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public final void injectMembers(BaseLoginActivity instance) {
    // A null target fails here before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of these assignments is the order in which the providers are asked, and whether
    // get returns a fresh or shared object is up to each provider.
    instance.settings = settingsProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
    instance.api = apiProvider.get();
    instance.objectMapper = objectMapperProvider.get();
  }

  /**
   * These static helpers do no null check, so a null instance fails on the field write instead.
   */
  public static void injectSettings(BaseLoginActivity instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectSession(BaseLoginActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(BaseLoginActivity instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  /**
   * The API provider fills the field named api.
   */
  public static void injectApi(BaseLoginActivity instance, Provider<API> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectObjectMapper(BaseLoginActivity instance, Provider<ObjectMapper> objectMapperProvider) {
    instance.objectMapper = objectMapperProvider.get();
  }
}

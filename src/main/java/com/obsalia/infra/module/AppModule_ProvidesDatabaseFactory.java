/*
 * Generated Dagger factory for Database: get() pulls the Application and runs the module method,
 * which applies the upgrade steps and opens the database.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.obsalia.infra.storage.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesDatabaseFactory implements Factory<Database> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public Database get() {
    // Nothing here caches the result: every get() reruns the upgrade steps and opens a new
    // Database.
    return Preconditions.checkNotNull(
        AppModule.providesDatabase(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesDatabaseFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<Database> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesDatabaseFactory(module, applicationProvider);
  }
}

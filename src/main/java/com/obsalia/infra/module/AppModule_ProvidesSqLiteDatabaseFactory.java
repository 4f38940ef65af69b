/*
 * Generated Dagger factory that exposes the raw SQLiteDatabase held by the Database that its
 * provider supplies.
 */
package com.obsalia.infra.module;

import android.database.sqlite.SQLiteDatabase;

import com.obsalia.infra.storage.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSqLiteDatabaseFactory implements Factory<SQLiteDatabase> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  @Override
  public SQLiteDatabase get() {
    // databaseProvider.get() runs first, so the Database and its setup exist before the handle is
    // read.
    return Preconditions.checkNotNull(
        AppModule.providesSqLiteDatabase(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesSqLiteDatabaseFactory(
      AppModule module, Provider<Database> databaseProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<SQLiteDatabase> create(
      AppModule module, Provider<Database> databaseProvider) {
    // This is the only way to build the factory, since the constructor is private.
    return new AppModule_ProvidesSqLiteDatabaseFactory(module, databaseProvider);
  }
}

/*
 * Dagger factory that builds a LogDB from a SQLiteDatabase provider.
 */
package com.obsalia.infra.storage;

import com.obsalia.storage.LogDB;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogDB_Factory implements Factory {
  private final Provider<SQLiteDatabase> databaseProvider;

  @Override
  public final Object get() {
    // Each call builds a new LogDB from the provider's current connection.
    return new LogDB(databaseProvider.get());
  }

  private LogDB_Factory(Provider<SQLiteDatabase> databaseProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<LogDB> create(Provider<SQLiteDatabase> databaseProvider) {
    return new LogDB_Factory(databaseProvider);
  }
}

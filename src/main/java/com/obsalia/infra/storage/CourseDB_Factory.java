/*
 * Dagger factory that builds a CourseDB from an Application provider and a SQLiteDatabase
 * provider.
 */
package com.obsalia.infra.storage;

import com.obsalia.storage.CourseDB;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDB_Factory implements Factory {
  private final Provider<Application> appProvider;
  private final Provider<SQLiteDatabase> databaseProvider;

  @Override
  public final Object get() {
    // Each call builds a new CourseDB from the providers' current values.
    return new CourseDB(appProvider.get(), databaseProvider.get());
  }

  private CourseDB_Factory(Provider<Application> appProvider, Provider<SQLiteDatabase> databaseProvider) {
    // The null checks run only when assertions are enabled.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<CourseDB> create(Provider<Application> appProvider, Provider<SQLiteDatabase> databaseProvider) {
    return new CourseDB_Factory(appProvider, databaseProvider);
  }
}

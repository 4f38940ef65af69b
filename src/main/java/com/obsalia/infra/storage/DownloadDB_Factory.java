/*
 * Dagger factory that builds a DownloadDB from a SQLiteDatabase provider and a CourseDB provider.
 */
package com.obsalia.infra.storage;

import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadDB_Factory implements Factory {
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<CourseDB> courseDBProvider;

  @Override
  public final Object get() {
    // A new DownloadDB is built on each call; whether the CourseDB is shared depends on its
    // provider.
    return new DownloadDB(databaseProvider.get(), courseDBProvider.get());
  }

  private DownloadDB_Factory(Provider<SQLiteDatabase> databaseProvider, Provider<CourseDB> courseDBProvider) {
    // The null checks run only when assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert courseDBProvider != null;
    this.courseDBProvider = courseDBProvider;
  }

  public static Factory<DownloadDB> create(Provider<SQLiteDatabase> databaseProvider, Provider<CourseDB> courseDBProvider) {
    return new DownloadDB_Factory(databaseProvider, courseDBProvider);
  }
}

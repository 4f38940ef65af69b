/*
 * Dagger factory for CategoriesDB. It holds providers for the application and the Database and
 * builds a new CategoriesDB on each get. Its constructor is private, so instances come only from
 * create.
 */
package com.obsalia.infra.storage;

import com.obsalia.storage.CategoriesDB;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesDB_Factory implements Factory {

    private final Provider<Application> application;
    private final Provider<Database> database;

    @Override
    public final Object get() {
        return new CategoriesDB(this.application.get(), this.database.get());
    }

    private CategoriesDB_Factory(Provider<Application> application, Provider<Database> database) {
        assert application != null;
        this.application = application;
        assert database != null;
        this.database = database;
    }

    public static Factory<CategoriesDB> create(Provider<Application> application, Provider<Database> database) {
        return new CategoriesDB_Factory(application, database);
    }
}

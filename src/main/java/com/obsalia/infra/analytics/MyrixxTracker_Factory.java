/*
 * Supplies MyrixxTracker instances: create stores providers for the Application and the API, and
 * each get call constructs a new tracker from both providers' current values.
 */
package com.obsalia.infra.analytics;

import android.app.Application;

import com.obsalia.infra.api.API;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyrixxTracker_Factory implements Factory<MyrixxTracker> {
  private final Provider<Application> applicationProvider;
  private final Provider<API> apiProvider;

  @Override
  public final MyrixxTracker get() {
    return new MyrixxTracker(applicationProvider.get(), apiProvider.get());
  }

  private MyrixxTracker_Factory(Provider<Application> provider, Provider<API> provider2) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, in get.
    assert provider != null;
    applicationProvider = provider;
    assert provider2 != null;
    apiProvider = provider2;
  }

  public static Factory<MyrixxTracker> create(Provider<Application> provider, Provider<API> provider2) {
    return new MyrixxTracker_Factory(provider, provider2);
  }
}

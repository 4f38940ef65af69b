/*
 * Supplies AnalyticsTracker instances to the dependency graph: create wraps an Application
 * provider, and every get call builds a fresh tracker from the provider's current Application.
 */
package com.obsalia.infra.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTracker_Factory implements Factory<AnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  @Override
  public final AnalyticsTracker get() {
    return new AnalyticsTracker(applicationProvider.get());
  }

  private AnalyticsTracker_Factory(Provider<Application> provider) {
    // The null check runs only when the JVM has assertions enabled.
    assert provider != null;
    applicationProvider = provider;
  }

  public static Factory<AnalyticsTracker> create(Provider<Application> provider) {
    return new AnalyticsTracker_Factory(provider);
  }
}

/*
 * Supplies LinkedInTracker instances: create wraps a provider of the LinkedIn Tracker, and each
 * get call constructs a new LinkedInTracker around the provider's current value.
 */
package com.obsalia.infra.analytics;

import com.linkedin.android.litrackinglib.metric.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkedInTracker_Factory implements Factory<LinkedInTracker> {
  private final Provider<Tracker> trackerProvider;

  @Override
  public final LinkedInTracker get() {
    return new LinkedInTracker(trackerProvider.get());
  }

  private LinkedInTracker_Factory(Provider<Tracker> provider) {
    // Checked only when assertions are enabled.
    assert provider != null;
    trackerProvider = provider;
  }

  public static Factory<LinkedInTracker> create(Provider<Tracker> provider) {
    return new LinkedInTracker_Factory(provider);
  }
}

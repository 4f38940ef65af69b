/*
 * Supplies the unqualified Tracker. get() takes a Context and a TrackingEventListener from their
 * providers and passes them to providesTracker on the held LiTrackingModule, which returns an
 * EnvironmentTracker. Before each flush that tracker rebuilds its server URL from the settings'
 * environment, so events flushed after a backend switch in the debug settings go to the new
 * backend. It differs from the perf tracker factory only in the method it calls and the missing
 * qualifier.
 */
package com.obsalia.infra.module;

import android.content.Context;

import com.linkedin.android.litrackinglib.TrackingEventListener;
import com.linkedin.android.litrackinglib.metric.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for LiTrackingModule#providesTracker.
 */
public final class LiTrackingModule_ProvidesTrackerFactory implements Factory<Tracker> {
  private final LiTrackingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TrackingEventListener> trackingEventListenerProvider;

  public LiTrackingModule_ProvidesTrackerFactory(LiTrackingModule module, Provider<Context> contextProvider, Provider<TrackingEventListener> trackingEventListenerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackingEventListenerProvider != null;
    this.trackingEventListenerProvider = trackingEventListenerProvider;
  }

  @Override
  public Tracker get() {
    // This class keeps no instance, so every call builds a separate tracker; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTracker(contextProvider.get(), trackingEventListenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(LiTrackingModule module, Provider<Context> contextProvider, Provider<TrackingEventListener> trackingEventListenerProvider) {
    return new LiTrackingModule_ProvidesTrackerFactory(module, contextProvider, trackingEventListenerProvider);
  }
}

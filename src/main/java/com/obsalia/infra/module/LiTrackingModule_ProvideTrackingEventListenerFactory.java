/*
 * Supplies the TrackingEventListener by calling provideTrackingEventListener on the held
 * LiTrackingModule, which returns a new listener that logs each event's name and JSON through
 * Timber at debug level. No providers are needed, since that method takes no arguments.
 */
package com.obsalia.infra.module;

import com.linkedin.android.litrackinglib.TrackingEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Generated for LiTrackingModule#provideTrackingEventListener.
 */
public final class LiTrackingModule_ProvideTrackingEventListenerFactory implements Factory<TrackingEventListener> {
  private final LiTrackingModule module;

  public LiTrackingModule_ProvideTrackingEventListenerFactory(LiTrackingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TrackingEventListener get() {
    return Preconditions.checkNotNull(
        module.provideTrackingEventListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingEventListener> create(LiTrackingModule module) {
    return new LiTrackingModule_ProvideTrackingEventListenerFactory(module);
  }
}

/*
 * Hands out the VideoCastManager built by AppModule.providesVideoCastManager. Each get() pulls one
 * value from each of the three providers and calls the module method again, and nothing is cached
 * here. create and the constructor both keep the module and providers for later get() calls.
 */
package com.obsalia.infra.module;

import android.app.Application;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated for AppModule#providesVideoCastManager.
 */
public final class AppModule_ProvidesVideoCastManagerFactory implements Factory<VideoCastManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Session> sessionProvider;

  public AppModule_ProvidesVideoCastManagerFactory(AppModule module, Provider<Application> applicationProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Session> sessionProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails at the first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public VideoCastManager get() {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead of returning it.
    return Preconditions.checkNotNull(
        module.providesVideoCastManager(applicationProvider.get(), analyticsTrackerProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoCastManager> create(AppModule module, Provider<Application> applicationProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Session> sessionProvider) {
    return new AppModule_ProvidesVideoCastManagerFactory(module, applicationProvider, analyticsTrackerProvider, sessionProvider);
  }
}

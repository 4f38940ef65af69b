/*
 * Supplies LinkedInVideoTracker instances. create takes providers for the event bus, the LinkedIn
 * tracker, the audio manager and the settings. Each get call pulls one value from each provider
 * and constructs a new video tracker, which registers itself on that bus as it is built.
 */
package com.obsalia.infra.analytics;

import android.media.AudioManager;

import com.obsalia.Settings;
import com.obsalia.infra.event.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkedInVideoTracker_Factory implements Factory<LinkedInVideoTracker> {
  private final Provider<Bus> busProvider;
  private final Provider<LinkedInTracker> linkedInTrackerProvider;
  private final Provider<AudioManager> audioManagerProvider;
  private final Provider<Settings> settingsProvider;

  @Override
  public final LinkedInVideoTracker get() {
    return new LinkedInVideoTracker(busProvider.get(), linkedInTrackerProvider.get(), audioManagerProvider.get(), settingsProvider.get());
  }

  private LinkedInVideoTracker_Factory(Provider<Bus> provider, Provider<LinkedInTracker> provider2, Provider<AudioManager> provider3,
      Provider<Settings> provider4) {
    // Each null check runs only under enabled assertions; without them a null provider surfaces as
    // a NullPointerException on the first get.
    assert provider != null;
    busProvider = provider;
    assert provider2 != null;
    linkedInTrackerProvider = provider2;
    assert provider3 != null;
    audioManagerProvider = provider3;
    assert provider4 != null;
    settingsProvider = provider4;
  }

  public static Factory<LinkedInVideoTracker> create(Provider<Bus> provider, Provider<LinkedInTracker> provider2,
      Provider<AudioManager> provider3, Provider<Settings> provider4) {
    return new LinkedInVideoTracker_Factory(provider, provider2, provider3, provider4);
  }
}

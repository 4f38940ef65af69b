/*
 * Builds a VideoplayerSettings from three injected providers: an Application and two
 * SharedPreferences sources. Callers get the factory through create. Each get call asks every
 * provider for a value and passes the values to a new instance, so nothing is cached here.
 */
package com.obsalia.videoplayer;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoplayerSettings_Factory implements Factory<VideoplayerSettings> {

  private final Provider<Application> appProvider;
  private final Provider<SharedPreferences> defaultProvider;
  private final Provider<SharedPreferences> settingsProvider;

  @Override
  public VideoplayerSettings get() {

    // The providers are read in constructor-parameter order, so swapping the two SharedPreferences
    // providers would still compile but would feed each source to the wrong parameter.
    return new VideoplayerSettings(appProvider.get(), defaultProvider.get(), settingsProvider.get());
  }

  private VideoplayerSettings_Factory(
          Provider<Application> appProvider,
          Provider<SharedPreferences> defaultProvider,
          Provider<SharedPreferences> settingsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later inside get.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert defaultProvider != null;
    this.defaultProvider = defaultProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<VideoplayerSettings> create(
          Provider<Application> appProvider,
          Provider<SharedPreferences> defaultProvider,
          Provider<SharedPreferences> settingsProvider) {
    return new VideoplayerSettings_Factory(appProvider, defaultProvider, settingsProvider);
  }
}

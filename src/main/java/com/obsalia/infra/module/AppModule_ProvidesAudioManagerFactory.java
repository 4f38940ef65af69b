/*
 * Generated Dagger factory for the AudioManager: get() pulls the Application from its provider and
 * passes it to the static module method, rejecting null.
 */
package com.obsalia.infra.module;

import android.app.Application;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAudioManagerFactory implements Factory<AudioManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public AudioManager get() {
    // The cast to AudioManager happens in the module method; a null system service fails here with
    // a NullPointerException.
    return Preconditions.checkNotNull(
        AppModule.providesAudioManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvidesAudioManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<AudioManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesAudioManagerFactory(module, applicationProvider);
  }
}

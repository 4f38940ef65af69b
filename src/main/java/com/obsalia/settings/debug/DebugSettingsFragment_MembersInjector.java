/*
 * Injects the debug settings dependency into a fragment. On each injectMembers call, the provider
 * passed at construction is asked for a value, which is assigned to the fragment's debugSettings
 * field.
 */
package com.obsalia.settings.debug;

import com.obsalia.DebugSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugSettingsFragment_MembersInjector implements MembersInjector<DebugSettingsFragment> {
  private Provider<DebugSettings> debugSettingsProvider;

  public DebugSettingsFragment_MembersInjector(Provider<DebugSettings> debugSettingsProvider) {
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    // A null fragment fails at once with a NullPointerException, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugSettings = debugSettingsProvider.get();
  }
}

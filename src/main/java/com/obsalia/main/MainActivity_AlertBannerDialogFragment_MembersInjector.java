/*
 * Fills the settings field of an alert banner dialog fragment from a Settings provider. Instances
 * come only from create, because the constructor is private.
 */
package com.obsalia.main;

import com.obsalia.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_AlertBannerDialogFragment_MembersInjector
    implements MembersInjector<MainActivity.AlertBannerDialogFragment> {
  private final Provider<Settings> settingsProvider;

  private MainActivity_AlertBannerDialogFragment_MembersInjector(
      Provider<Settings> settingsProvider) {
    // Asserts run only when enabled, so otherwise a null provider passes here and fails later in
    // injectMembers.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(MainActivity.AlertBannerDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether fragments share one Settings depends on
    // that provider.
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<MainActivity.AlertBannerDialogFragment> create(
      Provider<Settings> settingsProvider) {
    return new MainActivity_AlertBannerDialogFragment_MembersInjector(settingsProvider);
  }
}

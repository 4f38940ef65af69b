/*
 * Fills the eight injected fields of a SettingsFragment from Dagger providers. create builds an
 * injector that holds one Provider per dependency, and injectMembers later calls get on each
 * provider and assigns the result to the matching fragment field. Nothing is resolved when the
 * injector is built. Each injectMembers call asks every provider again, so whether a fragment gets
 * shared or fresh objects depends on how each provider is bound.
 */
package com.obsalia.settings;

import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.event.Bus;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;
import com.obsalia.videoplayer.VideoplayerSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<CourseDB> courseDBProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<Library> libraryProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<VideoplayerSettings> videoplayerSettingsProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<DownloadDB> downloadDBProvider;
  /**
   * Only create reaches this constructor. The null checks are asserts, so they run only when JVM
   * assertions are enabled. Otherwise a null provider is stored and fails later with a
   * NullPointerException inside injectMembers.
   */
  private SettingsFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<CourseDB> courseDBProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Library> libraryProvider, Provider<Session> sessionProvider,
      Provider<VideoplayerSettings> videoplayerSettingsProvider,
      Provider<Settings> settingsProvider,
      Provider<DownloadDB> downloadDBProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert courseDBProvider != null;
    this.courseDBProvider = courseDBProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert videoplayerSettingsProvider != null;
    this.videoplayerSettingsProvider = videoplayerSettingsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert downloadDBProvider != null;
    this.downloadDBProvider = downloadDBProvider;
  }

  @Override
  public final void injectMembers(SettingsFragment instance) {
    // Checking up front gives a clear message instead of a bare NullPointerException on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in a fixed order. If one provider's get throws, the fields before it are
    // already set and the later fields keep their previous values.
    instance.bus = busProvider.get();
    instance.courseDB = courseDBProvider.get();
    instance.analytics = analyticsTrackerProvider.get();
    instance.library = libraryProvider.get();
    instance.session = sessionProvider.get();
    instance.videoplayerSettings = videoplayerSettingsProvider.get();
    instance.settings = settingsProvider.get();
    instance.downloadDB = downloadDBProvider.get();
  }

  /**
   * Returns the MembersInjector interface, so callers rely only on injectMembers and not on this
   * class.
   */
  public static MembersInjector<SettingsFragment> create(Provider<Bus> busProvider,
      Provider<CourseDB> courseDBProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Library> libraryProvider, Provider<Session> sessionProvider,
      Provider<VideoplayerSettings> videoplayerSettingsProvider,
      Provider<Settings> settingsProvider,
      Provider<DownloadDB> downloadDBProvider) {
    return new SettingsFragment_MembersInjector(busProvider, courseDBProvider, analyticsTrackerProvider, libraryProvider, sessionProvider, videoplayerSettingsProvider, settingsProvider, downloadDBProvider);
  }
}

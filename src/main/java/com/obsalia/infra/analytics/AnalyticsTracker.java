package com.obsalia.infra.analytics;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsalia.App;
import com.obsalia.AppIDs;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Wrapper class for google analytics api.
 */
@Singleton
public class AnalyticsTracker {
  private GoogleAnalytics googleAnalytics;

  public Tracker tracker;
  /** The same Google Analytics tracker, under the name older callers use. */
  public Tracker gaTracker;

  /**
   * Any setup failure is only printed, leaving tracker null. trackView and trackEvent then fail
   * inside their own catch, so analytics errors never reach callers.
   */
  @Inject
  public AnalyticsTracker(Application application) {
    try {
      googleAnalytics = GoogleAnalytics.getInstance(application);
      tracker = googleAnalytics.newTracker(AppIDs.getAnalyticsId());
      // "&an" is the Analytics app-name parameter, attached to every hit this tracker sends.
      tracker.set("&an", "obsalia.com Android");
      gaTracker = tracker;
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  public final void trackView(@NonNull String screen) {
    Timber.d("trackView: %s", screen);
    try {

      // "&cd" stays set on the tracker, so later hits carry this screen until clearScreenName
      // runs.
      tracker.set("&cd", screen);
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void trackEvent(@NonNull String category, @NonNull String action) {
    trackEvent(category, action, null /*label*/, null /*value*/);
  }

  public final void trackEvent(@NonNull String category, @NonNull String action, @Nullable String label) {
    trackEvent(category, action, label, null /*value*/);
  }

  public final void trackEvent(@NonNull String category, @NonNull String action, @Nullable String label, @Nullable Long value) {
    Timber.d("trackEvent: category: %s, action: %s, label: %s, value: %d", category, action, label, value);
    try {
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      builder.set("&ec", category);
      builder.set("&ea", action);
      // A null label or value is left out of the hit rather than sent empty.
      if (label != null) {
        builder.set("&el", label);
      }
      if (value != null) {
        builder.set("&ev", Long.toString(value));
      }
      tracker.send(builder.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public final void clearScreenName() {
    tracker.set("&cd", null);
  }

  public static HitBuilders.ScreenViewBuilder newScreenViewBuilder() {
    return new HitBuilders.ScreenViewBuilder();
  }

  /* Older names of these calls, for the callers that still use them. */
  /**
   * The app's tracker, for the callers that have no component at hand.
   */
  public static AnalyticsTracker getInstance() {
    return App.getInstance().appComponent.getAnalyticsTracker();
  }

  public static HitBuilders.AppViewBuilder createViewBuilder() {
    return new HitBuilders.AppViewBuilder();
  }

  public final void trackScreen(@NonNull String screen) {
    trackView(screen);
  }

  public final void trackPage(@NonNull String screen) {
    trackView(screen);
  }

  public final void trackPageView(@NonNull String screen) {
    trackView(screen);
  }

  /** Ends the screen tracking a screen started; later hits carry no screen name. */
  public final void stop() {
    clearScreenName();
  }

  public final void trackEventWithValue(@NonNull String category, @NonNull String action, @Nullable String label, long value) {
    trackEvent(category, action, label, value);
  }

  /** Removes the custom dimensions (user id, account type) from later hits. */
  public final void clearCustomDimension() {
    try {
      tracker.set("&cd1", null);
      tracker.set("&cd2", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

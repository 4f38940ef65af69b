package com.obsalia.infra.analytics;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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

  /**
   * Any setup failure is only printed, leaving tracker null. trackView and trackEvent then fail
   * inside their own catch, so analytics errors never reach callers.
   */
  @Inject
  public AnalyticsTracker(Application application) {
    try {
      googleAnalytics = GoogleAnalytics.getInstance(application);
      tracker = googleAnalytics.newTracker(AppIDs.getAnalyticsTrackingId());
      // "&an" is the Analytics app-name parameter, attached to every hit this tracker sends.
      tracker.set("&an", "obsalia.com Android");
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
}

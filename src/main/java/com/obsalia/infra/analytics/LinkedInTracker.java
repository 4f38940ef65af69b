package com.obsalia.infra.analytics;

import android.support.annotation.NonNull;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.litrackinglib.pages.IDisplayKeyProvider;
import com.linkedin.android.tracking.v2.Page;
import com.linkedin.android.tracking.v2.event.PageInstance;
import com.linkedin.android.tracking.v2.event.PageViewEvent;
import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.obsalia.App;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LinkedInTracker {
  public final Tracker tracker;

  @Inject
  public LinkedInTracker(@NonNull Tracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Pages with an empty key are skipped entirely: no page instance is stored on the tracker and no
   * view event is sent.
   */
  public final void trackPageView(@NonNull Page page) {
    String pageKey = page.getPageKey();
    if (pageKey.length() > 0) {
      tracker.currentPageInstance = new PageInstance(tracker, pageKey, page.getPageInstanceId());
      new PageViewEvent(tracker, page).send();
    }
  }

  public final void trackEvent(@NonNull TrackingEventBuilder eventBuilder) {
    tracker.send(eventBuilder);
  }


  /**
   * The app's tracker, for the callers that have no component at hand.
   */
  public static LinkedInTracker getInstance() {
    return App.getInstance().appComponent.getLinkedInTracker();
  }

  /* The page views of the older code. */
  /**
   * A screen of the older code that reports its own page views: it names its display key and
   * whether it is tracked.
   */
  public interface LinkedInTrackable extends IDisplayKeyProvider {
    boolean shouldTrack();
  }

  /**
   * Sends a page view for the screen when it is tracked and names a display key.
   */
  public static void trackDisplay(@NonNull LinkedInTrackable trackable) {
    String displayKey = trackable.getDisplayKey();
    if (trackable.shouldTrack() && displayKey != null) {
      getInstance().trackPageView(new com.obsalia.infra.linkedin.tracking.LinkedInPageView(displayKey, true));
    }
  }
}

package com.obsalia.infra.analytics;

import android.support.annotation.NonNull;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.tracking.v2.Page;
import com.linkedin.android.tracking.v2.event.PageInstance;
import com.linkedin.android.tracking.v2.event.PageViewEvent;
import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LinkedInTracker {
  private final Tracker tracker;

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
      tracker.h = new PageInstance(tracker, pageKey, page.getPageInstanceId());
      new PageViewEvent(tracker, page).d();
    }
  }

  public final void trackEvent(@NonNull TrackingEventBuilder eventBuilder) {
    tracker.a(eventBuilder);
  }
}

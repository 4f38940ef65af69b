package com.linkedin.android.tracking.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.litrackinglib.network.ResponseData;
import com.linkedin.android.rumclient.RUMClient;
import com.linkedin.android.rumclient.VideoRUM;
import com.linkedin.android.tracking.v2.app.TrackingAppInterface;
import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;
import com.linkedin.android.tracking.v2.event.ControlType;
import com.linkedin.android.tracking.v2.event.InteractionType;
import com.linkedin.android.tracking.v2.event.PageInstance;
import com.linkedin.android.tracking.v2.event.PageViewEvent;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;
import com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent;
import com.obsalia.infra.linkedin.tracking.LinkedInPageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tracker queues events and sends them as one JSON array through the stack the app hands in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TrackingSendTest.TrackedApp.class)
public class TrackingSendTest {

  static final List<IRequestData> sent = new ArrayList<>();

  /** An application that hands the tracker a network stack which records each request. */
  public static class TrackedApp extends Application implements TrackingAppInterface {
    @Override
    public TrackingNetworkStack getNetworkStack() {
      return new TrackingNetworkStack() {
        @Override
        public void sendRequest(IRequestData request, IResponseHandler handler) {
          sent.add(request);
          handler.a(request, new ResponseData(202, "", null));
        }
      };
    }
  }

  private Tracker tracker;

  @Before
  public void setUp() {
    sent.clear();
    tracker = new Tracker(RuntimeEnvironment.getApplication(), null);
  }

  /** What the app's LinkedInTracker.trackPageView does for a screen. */
  private void view(Page page) {
    tracker.h = new PageInstance(tracker, page.getPageKey(), page.getPageInstanceId());
    new PageViewEvent(tracker, page).d();
  }

  private JSONArray flushedEvents() throws Exception {
    tracker.flushQueue();
    assertEquals(0, tracker.getQueueSize());
    assertEquals(1, sent.size());
    assertEquals("/li/track", sent.get(0).a());
    return new JSONArray(sent.get(0).c());
  }

  @Test
  public void pageViewsAndAClickAreSentAsOneBatchWithTheNavigation() throws Exception {
    view(new LinkedInPageView("home", true));
    new ControlInteractionEvent(tracker, "open_course", ControlType.BUTTON, InteractionType.SHORT_PRESS).send();
    view(new LinkedInPageView("course", true));
    view(new LinkedInPageView("course", true)); // the same page again is no navigation
    // home: navigation + view, click, course: navigation + view, course again: view only
    assertEquals(6, tracker.getQueueSize());

    JSONArray events = flushedEvents();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < events.length(); i++) {
      names.add(events.getJSONObject(i).getJSONObject("eventInfo").getString("eventName"));
    }
    assertEquals(Arrays.asList("NavigationEvent", "PageViewEvent", "ControlInteractionEvent",
        "NavigationEvent", "PageViewEvent", "PageViewEvent"), names);
    JSONObject toCourse = events.getJSONObject(3).getJSONObject("eventBody");
    assertEquals("urn:li:page:home", toCourse.getJSONObject("previousPageInstance").getString("pageUrn"));
    assertEquals("urn:li:control:home-open_course", toCourse.getString("triggerControlUrn"));
    // the course view is sent with the code of the page it was reached from
    assertEquals("home", events.getJSONObject(4).getJSONObject("eventBody").getString("trackingCode"));
  }

  @Test
  public void videoRumSendsTheInitializationTimeAsDuration() throws Exception {
    VideoRUM.Builder vb = new VideoRUM.Builder();
    vb.tracker = tracker;
    vb.sessionId = "session-1";
    vb.mediaId = "urn:li:video:7";
    VideoRUM rum = vb.build();
    assertEquals(-2, RUMClient.computeDuration(rum.startTime, 1500)); // start not marked yet
    rum.startTime = 1000;
    assertEquals(-2, RUMClient.computeDuration(rum.startTime, 900)); // end before start

    MediaInitializationEndEvent.Builder b = new MediaInitializationEndEvent.Builder();
    b.mediaTrackingObject = rum.trackingObject;
    b.hasMediaTrackingObject = true;
    b.mediaHeader = rum.mediaHeader;
    b.hasMediaHeader = true;
    b.initializationStartTime = rum.startTime;
    b.hasInitializationStartTime = true;
    b.duration = RUMClient.computeDuration(rum.startTime, 1500);
    b.hasDuration = true;
    rum.sendEvent(b);

    String body = flushedEvents().toString();
    assertTrue(body, body.contains("\"duration\":500"));
    assertTrue(body, body.contains("\"objectUrn\":\"urn:li:video:7\""));
  }
}

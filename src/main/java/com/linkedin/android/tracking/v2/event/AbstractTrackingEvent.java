/*
 * Base for tracking events that keeps the Tracker, names events with the tracker's prefix, and
 * builds wrappers from a record the subclass supplies. track() updates the tracker's navigation
 * state and then sends. For a PageViewEvent it resolves the tracking code from the url or the last
 * page view. For a navigation it also uses tracker.eventStack to find the previous page and the
 * control that led to it, and sends a NavigationEvent. For a ControlInteractionEvent it keeps at
 * most one interaction on top of the stack. buildWrapper calls createRecordTemplate and passes the
 * record to tracker.createTrackingWrapper.
 */
package com.linkedin.android.tracking.v2.event;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.linkedin.android.litrackinglib.utils.Utils;
import com.linkedin.android.tracking.v2.wrapper.TrackingWrapper;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.NullArrayItemException;
import com.linkedin.data.lite.NullMapValueException;
import com.linkedin.data.lite.RecordTemplate;

/**
 * This class provides basic framework implementation for a tracking event.
 */
public abstract class AbstractTrackingEvent implements TrackingEvent {
    /**
     * Reference to {@link Tracker} responsible for tracking event.
     */
    protected final Tracker tracker;

    /**
     * @param tracker {@link Tracker} that manages this event.
     */
    protected AbstractTrackingEvent(Tracker tracker) {
        this.tracker = tracker;
    }

    public final String getEventName() {
        // For example, a prefix "App" and a subclass PageViewEvent give "AppPageViewEvent".
        return tracker.eventNamePrefix + getClass().getSimpleName();
    }

    /**
     * Fills in the tracking code and navigation state for page views and control interactions,
     * then sends this event.
     */
    public final void track() {
        Tracker tracker = this.tracker;
        if (this instanceof PageViewEvent) {
            PageViewEvent event = (PageViewEvent) this;
            String source = event.source;
            String url = event.url;
            Uri uri;
            if (url != null) {
                uri = Uri.parse(url);
            } else {
                uri = null;
            }
            // The trk, lipi and licu query parameters are read once. Whether lipi is present
            // decides below whether the stack is used to find the previous page.
            String trackingCode = Utils.getQueryParameter(uri, "trk");
            String pageInstanceParam = Utils.getQueryParameter(uri, "lipi");
            String controlParam = Utils.getQueryParameter(uri, "licu");
            // A trk parameter wins. Otherwise a navigation takes the last page view's
            // pageTrackingCode and a non-navigation takes its trackingCode. With neither, the
            // event's trackingCode is left as it was.
            if (trackingCode != null) {
                event.trackingCode = trackingCode;
            } else if (tracker.lastPageViewEvent != null) {
                if (event.isNavigation) {
                    event.trackingCode = tracker.lastPageViewEvent.pageTrackingCode;
                } else {
                    event.trackingCode = tracker.lastPageViewEvent.trackingCode;
                }
            }
            if (event.isNavigation) {
                // Set before the stack logic, so the next page view inherits codes from this one
                // even when no NavigationEvent is sent.
                tracker.lastPageViewEvent = event;
                NavigationEvent navigationEvent;
                // Without lipi, the stack supplies the context: a control interaction on top is
                // popped first, then a page view beneath it. For example, a stack of [PageA,
                // Button] pops Button, then PageA.
                if (pageInstanceParam == null && !tracker.eventStack.isEmpty()) {
                    ControlInteractionEvent lastInteraction = tracker.eventStack.peek() instanceof ControlInteractionEvent
                            ? (ControlInteractionEvent) tracker.eventStack.pop() : null;
                    PageViewEvent previousPageView;
                    if (!tracker.eventStack.isEmpty() && tracker.eventStack.peek() instanceof PageViewEvent) {
                        previousPageView = (PageViewEvent) tracker.eventStack.pop();
                    } else {
                        previousPageView = null;
                    }
                    if (previousPageView != null) {
                        // Same page again: no navigation to report
                        if (previousPageView.pageKey.equals(event.pageKey)) {
                            tracker.eventStack.clear();
                            tracker.eventStack.push(event);
                            tracker.sendEvent(this);
                            return;
                        }
                        navigationEvent = new NavigationEvent(tracker, event, previousPageView, lastInteraction,
                                source, url);
                    } else {
                        // With no earlier page view on the stack, no navigation is reported and
                        // the stack is not cleared, so leftover entries stay beneath this event.
                        navigationEvent = null;
                    }
                } else {
                    // With lipi present or an empty stack, the NavigationEvent has no previous
                    // page or interaction. licu becomes the controlId, and lipi's parsed key and
                    // id are copied only when parse returns a pair.
                    navigationEvent = new NavigationEvent(tracker, event, null, null, source, url);
                    Pair pair = PageInstance.parse(pageInstanceParam);
                    navigationEvent.controlId = controlParam;
                    if (pair != null) {
                        navigationEvent.pageInstanceKey = (String) pair.first;
                        navigationEvent.pageInstanceId = (String) pair.second;
                    }
                }
                if (navigationEvent != null) {
                    tracker.sendEvent(navigationEvent);
                    // Cleared after sending, so the stack starts again with only this page view.
                    tracker.eventStack.clear();
                }
                tracker.eventStack.push(event);
            }
        } else if (this instanceof ControlInteractionEvent) {
            ControlInteractionEvent event = (ControlInteractionEvent) this;
            // A control interaction on top is replaced, so repeated taps on one page leave only
            // the latest one to link to the next navigation.
            if (!tracker.eventStack.isEmpty() && tracker.eventStack.peek() instanceof ControlInteractionEvent) {
                tracker.eventStack.pop();
            }
            tracker.eventStack.push(event);
        }
        // Reached for every event type, including non-navigation page views, which leave the stack
        // unchanged.
        tracker.sendEvent(this);
    }

    /**
     * Implementations will create a {@link RecordTemplate} for the event to build a {@link TrackingWrapper}.
     *
     * @param <T> The type of the {@link RecordTemplate}.
     * @return a built {@link RecordTemplate}.
     * @throws MissingRecordFieldException if a required field is missing.
     * @throws NullArrayItemException      if an array item is null.
     * @throws NullMapValueException       if a map value is null.
     */
    @NonNull
    protected abstract <T extends RecordTemplate<T>> T createRecordTemplate()
            throws MissingRecordFieldException, NullArrayItemException, NullMapValueException;

    @Override
    @NonNull
    public final TrackingWrapper buildWrapper()
            throws MissingRecordFieldException, NullArrayItemException, NullMapValueException {
        RecordTemplate event = createRecordTemplate();
        // Uses the bare class name, without the tracker prefix that getEventName adds, and an
        // empty string as the third argument.
        return this.tracker.createTrackingWrapper(event, getClass().getSimpleName(), "");
    }
}

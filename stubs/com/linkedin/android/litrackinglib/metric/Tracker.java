/* Stand-in for the LinkedIn tracking library litrackinglib (not served by any registry): the
 * tracker. It keeps the navigation state the tracking v2 events read and write (event stack, last
 * page view, current page instance, member urn), fills in the headers of each event, wraps the
 * event with its EventInfo, writes it as JSON and queues it. The queue is sent as one JSON array
 * through the TrackingNetworkStack that the application hands in (TrackingAppInterface), when it
 * is full, after a delay, or on flushQueue(); a batch the server did not take goes back to the
 * queue. */
package com.linkedin.android.litrackinglib.metric;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.android.litrackinglib.TrackingEventListener;
import com.linkedin.android.litrackinglib.network.IRequestData;
import com.linkedin.android.litrackinglib.network.IResponseHandler;
import com.linkedin.android.litrackinglib.network.ResponseData;
import com.linkedin.android.tracking.v2.app.TrackingAppInterface;
import com.linkedin.android.tracking.v2.event.AbstractTrackingEvent;
import com.linkedin.android.tracking.v2.event.PageInstance;
import com.linkedin.android.tracking.v2.event.PageViewEvent;
import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;
import com.linkedin.android.tracking.v2.wrapper.EventInfo;
import com.linkedin.android.tracking.v2.wrapper.TrackingWrapper;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

public class Tracker {
    private static final String TAG = "Tracker";

    /** Path of the tracking endpoint; the app sets serverUrl to the whole address it sends to */
    public static final String DEFAULT_SERVER_URL = "/li/track";
    public static final int DEFAULT_MAX_QUEUE_SIZE = 10;
    public static final long DEFAULT_FLUSH_DELAY_MILLIS = 30000;

    private final Context appContext;
    private final TrackingEventListener eventListener;
    private final Handler handler;
    private final List<String> queue = new ArrayList<>();
    private boolean flushScheduled;

    /** The page views and the last interaction since the last navigation, newest on top */
    public final Stack<AbstractTrackingEvent> eventStack = new Stack<>();
    public PageViewEvent lastPageViewEvent;
    /** Put before the event class name in each event name */
    public String eventNamePrefix = "";
    /** The urn of the member using the app, "" when nobody is signed in */
    public String memberUrn = "";
    /** The page instance shown now */
    public PageInstance currentPageInstance;

    public final String appId;
    public String serverUrl = DEFAULT_SERVER_URL;
    public int maxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
    public long flushDelayMillis = DEFAULT_FLUSH_DELAY_MILLIS;

    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushQueue();
        }
    };

    public Tracker(Context context, TrackingEventListener eventListener) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.eventListener = eventListener;
        this.appId = appContext.getPackageName();
        this.handler = Looper.getMainLooper() != null ? new Handler(Looper.getMainLooper()) : null;
    }

    /** Wraps a tracking v2 event and queues it. */
    public void sendEvent(AbstractTrackingEvent event) {
        try {
            enqueue(event.getEventName(), event.buildWrapper());
        } catch (BuilderException e) {
            android.util.Log.e(TAG, "Dropping " + event.getEventName(), e);
        }
    }

    /** Fills in the headers of an event record builder, builds the record and queues it. */
    public void send(TrackingEventBuilder builder) {
        try {
            fillHeaders(builder, currentPageInstance, null);
            RecordTemplate event = builder.build();
            String eventName = event.getClass().getSimpleName();
            enqueue(eventNamePrefix + eventName, createTrackingWrapper(event, eventName, ""));
        } catch (BuilderException e) {
            android.util.Log.e(TAG, "Dropping " + builder.getClass().getName(), e);
        }
    }

    /**
     * Wraps an event record with its EventInfo.
     *
     * @param topicSuffix put after the event name to make the topic name ("" for the name itself)
     */
    public TrackingWrapper createTrackingWrapper(RecordTemplate event, String eventName, String topicSuffix) {
        EventInfo eventInfo = new EventInfo(eventNamePrefix + eventName, eventName + topicSuffix, appId,
                true, true, true);
        return new TrackingWrapper(eventInfo, event, true, true);
    }

    /**
     * Sets the event, request and mobile headers of an event builder.
     *
     * @param pageInstance the page the event belongs to, or null for none
     * @param trackingCode the tracking code of the request, or null
     */
    public void fillHeaders(TrackingEventBuilder builder, PageInstance pageInstance, String trackingCode)
            throws MissingRecordFieldException {
        EventHeader.Builder header = new EventHeader.Builder();
        header.memberId = 0;
        header.hasMemberId = true;
        header.setTime(System.currentTimeMillis());
        header.server = Build.MODEL;
        header.hasServer = true;
        header.service = appId;
        header.hasService = true;
        header.guid = UUID.randomUUID().toString();
        header.hasGuid = true;
        if (memberUrn != null && memberUrn.length() > 0) {
            header.applicationViewerUrn = memberUrn;
            header.hasApplicationViewerUrn = true;
        }
        if (pageInstance != null) {
            header.pageInstance = pageInstance.toRecord();
            header.hasPageInstance = true;
        }
        builder.setHeader(header.build());

        UserRequestHeader.Builder requestHeader = new UserRequestHeader.Builder();
        if (pageInstance != null) {
            requestHeader.pageKey = pageInstance.pageKey;
            requestHeader.hasPageKey = true;
        }
        requestHeader.interfaceLocale = Locale.getDefault().toString();
        requestHeader.hasInterfaceLocale = true;
        requestHeader.setTrackingCode(trackingCode);
        builder.setRequestHeader(requestHeader.create());

        builder.setMobileHeader(mobileHeader());
    }

    private MobileHeader mobileHeader() {
        String appVersion = null;
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            // no version known: the header goes without it
        }
        return new MobileHeader("Android", Build.VERSION.RELEASE, Build.MODEL, appVersion, null, null, false,
                appVersion, null, null, null, null,
                true, Build.VERSION.RELEASE != null, Build.MODEL != null, appVersion != null, false, false, false,
                appVersion != null, false, false, false, false);
    }

    private void enqueue(String eventName, TrackingWrapper wrapper) {
        String json = TrackingJson.write(wrapper);
        if (eventListener != null) {
            eventListener.onTrackingEventReceived(eventName, json);
        }
        int size;
        synchronized (queue) {
            queue.add(json);
            size = queue.size();
        }
        if (size >= maxQueueSize) {
            flushQueue();
        } else {
            scheduleFlush();
        }
    }

    private void scheduleFlush() {
        synchronized (queue) {
            if (flushScheduled) {
                return;
            }
            flushScheduled = handler != null;
        }
        if (handler != null) {
            handler.postDelayed(flushRunnable, flushDelayMillis);
        }
    }

    /** @return the number of events waiting to be sent */
    public int getQueueSize() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /** Sends every queued event now, as one request, through the application's network stack. */
    public void flushQueue() {
        if (handler != null) {
            handler.removeCallbacks(flushRunnable);
        }
        final List<String> batch;
        synchronized (queue) {
            flushScheduled = false;
            if (queue.isEmpty()) {
                return;
            }
            TrackingNetworkStack networkStack = getNetworkStack();
            if (networkStack == null) {
                android.util.Log.w(TAG, "No network stack: " + queue.size() + " events wait");
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
            StringBuilder body = new StringBuilder("[");
            for (int i = 0; i < batch.size(); i++) {
                if (i > 0) {
                    body.append(',');
                }
                body.append(batch.get(i));
            }
            body.append(']');
            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-LI-Track-App", appId);
            final String url = serverUrl;
            final String content = body.toString();
            networkStack.sendRequest(new IRequestData() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }

                @Override
                public String getContent() {
                    return content;
                }
            }, new IResponseHandler() {
                @Override
                public void onResponse(IRequestData request, ResponseData response) {
                    if (response.statusCode / 100 != 2) {
                        // not taken: the events go back to the head of the queue for the next send
                        synchronized (queue) {
                            queue.addAll(0, batch);
                        }
                        android.util.Log.w(TAG, "Tracking send failed: " + response.statusCode);
                    }
                }
            });
        }
    }

    private TrackingNetworkStack getNetworkStack() {
        if (appContext instanceof TrackingAppInterface) {
            return ((TrackingAppInterface) appContext).getNetworkStack();
        }
        return null;
    }
}

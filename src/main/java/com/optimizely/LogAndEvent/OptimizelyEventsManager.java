/*
 * Stores analytics events in the data store, later sends them to the log server, and times app
 * sessions. startSession and pauseSession are called as the app resumes and pauses. A pause posts
 * a delayed task on a private handler thread that records a session event, unless a resume within
 * sessionTimeout cancels it. Goals found by findGoal decide which events are recorded. EventTask
 * sends stored (row id, JSON) pairs over HTTP and deletes the rows that succeed; the package's
 * handlers start it and share eventTask and backoffCount with it.
 */
package com.optimizely.LogAndEvent;

import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.LogAndEvent.Data.OptimizelyEvent;
import com.optimizely.LogAndEvent.Data.OptimizelySessionEvent;
import com.optimizely.Optimizely;
import com.optimizely.Optimizely$OptimizelyRunningMode;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Class for managing events sent to Optimizely server.
 */
public class OptimizelyEventsManager {

    @NonNull
    public final Optimizely optimizely;
    public final OptimizelyDataStore dataStore;
    /**
     * Non-null while a send is running; it is set by the send handlers and cleared in
     * onPostExecute, so SendEventsHandler starts no second task meanwhile.
     */
    public OptimizelyEventsManager.EventTask eventTask;
    ThreadPoolExecutor executor;
    /**
     * Send-retry counter, raised by BackoffSendHandler (capped at 64) and set to 0 by EventTask
     * after any successful send.
     */
    int backoffCount;

    @NonNull
    private final HandlerThread eventsThread = new HandlerThread("Events Dispatch");
    @NonNull
    private final Handler handler;

    /**
     * Epoch milliseconds; lastPauseTime starting at 0 makes the first startSession always open a
     * new session.
     */
    public long sessionStartTime = 0;
    public long lastPauseTime = 0;
    /**
     * 30 seconds in milliseconds: both the delay before a paused session ends and the gap after
     * which a resume counts as a new session.
     */
    protected long sessionTimeout = 30 * 1000;

    @NonNull
    private final Runnable sessionEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs sessionTimeout after the last pause with no resume in between. Passing null
            // skips the element-id check, so the first MOBILE_SESSION goal decides.
            final OptimizelyGoal sessionGoal = findGoal(null, OptimizelyEventType.MOBILE_SESSION);

            if (null != sessionGoal) {
                // Store the session event so it is sent with the other events
                OptimizelyEvent sessionEvent = new OptimizelySessionEvent(optimizely, Long.toString(sessionGoal.getId()),
                        OptimizelyEventType.MOBILE_SESSION.toString(), sessionStartTime / 1000, (lastPauseTime - sessionStartTime) / 1000);

                optimizely.logDebug("OptimizelyEventsManager", "Session ended event");
                dataStore.insertEntry(sessionEvent.toJsonString(), "optimizely_events");
            } else {
                // Zero means no startSession call ever recorded a start.
                if (sessionStartTime == 0) {
                    optimizely.log(true, "OptimizelyEventsManager", "storeSessionEvent called without corresponding call to startSession()", new Object[0]);
                } else {
                    optimizely.logDebug("OptimizelyEventsManager", "No session event specified for the project");
                }
            }
        }
    };

    /**
     * Event Type
     */
    public enum OptimizelyEventType {
        CUSTOM_EVENT("CUSTOM_EVENT"),
        MOBILE_TAP("MOBILE_TAP"),
        MOBILE_VIEW("MOBILE_VIEW"),
        REVENUE("REVENUE"),
        MOBILE_SESSION("MOBILE_SESSION");

        @NonNull
        private final String label;

        @Override
        @NonNull
        public final String toString() {
            return label;
        }

        OptimizelyEventType(@NonNull String label) {
            this.label = label;
        }
    }

    public OptimizelyEventsManager(@NonNull Optimizely optimizely,
                                   @NonNull OptimizelyDataStore dataStore,
                                   @NonNull ThreadPoolExecutor executor) {
        this.optimizely = optimizely;
        this.dataStore = dataStore;
        this.executor = executor;

        // The thread must be started before getLooper, which the handler for session calls needs.
        eventsThread.start();
        handler = new Handler(eventsThread.getLooper());

        // Opens the first session at construction; outside NORMAL mode this does nothing.
        startSession();
    }

    /**
     * Returns the first goal that matches, or null if that goal has no active experiment. Later
     * goals are not tried once one matches. Goals are always filtered by type; only a non-null id or
     * event name also skips goals without element ids.
     */
    @Nullable
    public final OptimizelyGoal findGoal(@Nullable String elementIdOrEvent, @NonNull OptimizelyEventsManager.OptimizelyEventType type) {
        final List<OptimizelyGoal> goals = optimizely.data.getGoals();
        if (goals.isEmpty()) {
            return null;
        }

        for (OptimizelyGoal goal : goals) {
            // When elementIdOrEvent is non-null, goals with no element ids are skipped, so the
            // get(0) below then has an element.
            if (!type.toString().equals(goal.getType()) ||
                    (elementIdOrEvent != null && goal.getElementIds().isEmpty())) {
                continue;
            }

            switch (type) {
                // Session and revenue goals are not matched by element, so the first goal of that
                // type decides the result.
                case MOBILE_SESSION:
                // fallthrough
                case REVENUE:
                    return hasActiveExperiment(goal, elementIdOrEvent) ? goal : null;
                case MOBILE_VIEW:
                    // View and tap goals match when any of their element ids equals the given one;
                    // otherwise the search moves on to the next goal.
                    if (goal.getElementIds().contains(elementIdOrEvent)) {
                        return hasActiveExperiment(goal, elementIdOrEvent) ? goal : null;
                    } else {
                        continue;
                    }
                case MOBILE_TAP:
                    if (goal.getElementIds().contains(elementIdOrEvent)) {
                        return hasActiveExperiment(goal, elementIdOrEvent) ? goal : null;
                    } else {
                        continue;
                    }
                case CUSTOM_EVENT:
                    // A custom event goal matches only on its first element id.
                    if ((goal.getElementIds().get(0)).equals(elementIdOrEvent)) {
                        return hasActiveExperiment(goal, elementIdOrEvent) ? goal : null;
                    } else {
                        continue;
                    }
                // Every current enum constant has its own case, so this branch only logs and the
                // loop continues.
                default:
                    optimizely.log(true, "OptimizelyEventsManager", "Tried to retrieve goals data for invalid type %s", new Object[]{type.toString()});
            }

        }

        return null;
    }

    /**
     * True as soon as one of the goal's experiments exists and is active; each missing or inactive
     * one seen before that is logged. A goal with no experiment ids gives false.
     */
    private boolean hasActiveExperiment(final OptimizelyGoal goal, final String elementIdOrEvent) {
        final Map<String, OptimizelyExperiment> experimentMap = optimizely.data.experiments;
        for (final String experimentId : goal.getExperimentIds()) {
            final OptimizelyExperiment experiment = experimentMap.get(experimentId);
            if (experiment != null && experiment.isActive()) {
                return true;
            }

            if (experiment == null) {
                optimizely.log(true, "OptimizelyEventsManager", "Received goal with non-existent experiment id %1$s", new Object[]{experimentId});
            } else {
                optimizely.logDebug("OptimizelyEventsManager", "Got %1$s goal for elementIdOrEvent %2$s and experiment %3$s but the experiment is not active.", goal.getType(), elementIdOrEvent, experiment.getExperimentId());
            }
        }

        return false;
    }

    // Events

    @NonNull
    public final Result<Long> trackTouchEvent(@NonNull String description) {
        // No touch events are counted in EDIT mode.
        if (Optimizely.getRunningMode() == Optimizely$OptimizelyRunningMode.EDIT) {
            return Result.FAILURE;
        }

        final OptimizelyGoal tapGoal = findGoal(description, OptimizelyEventType.MOBILE_TAP);

        // A goal without an id counts as a failure, the same as no match.
        if (null != tapGoal && null != tapGoal.getId()) {
            final OptimizelyEvent tapEvent = new OptimizelyEvent(this.optimizely, Long.toString(tapGoal.getId()), tapGoal.getEvent());

            optimizely.logAndBuffer("OptimizelyEventsManager", "Touch event conversion with description: %1$s", new Object[]{tapGoal.getEvent()});

            // The experiment data goes to the dispatcher right away, while the stored copy waits
            // for the next send.
            optimizely.eventsDispatcher.dispatchEvent(String.format("Touch Event: %s", tapGoal.getEvent()), tapEvent.getExperimentData());

            // The returned value is the data store's insert result; nothing is sent to the server
            // here.
            return dataStore.insertEntry(tapEvent.toJsonString(), "optimizely_events");
        }

        return Result.FAILURE;
    }


    public final void startSession() {
        // Outside NORMAL mode sessions are neither started nor ended.
        if (Optimizely.getRunningMode() != Optimizely$OptimizelyRunningMode.NORMAL) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        // A resume within the timeout keeps the old start time. For example, a pause at 10 s and a
        // resume at 25 s stay one session, while a resume at 45 s starts a new one.
        if (currentTime - lastPauseTime > sessionTimeout) {
            sessionStartTime = currentTime;
        }

        // Cancels a pending session end, so a quick resume does not record the session.
        handler.removeCallbacks(sessionEndRunnable);
    }

    public final void pauseSession() {
        if (Optimizely.getRunningMode() != Optimizely$OptimizelyRunningMode.NORMAL) {
            return;
        }

        lastPauseTime = System.currentTimeMillis();

        // If startSession does not remove it within sessionTimeout, the session event is stored on
        // the events thread.
        handler.postDelayed(sessionEndRunnable, sessionTimeout);
    }

    /**
     * Task for sending events to the Optimizely servers.
     */
    public class EventTask extends AsyncTask<Pair<Long, String>, Void, Void> {

        EventTask() {
            super();
        }

        @SafeVarargs
        @Override
        @Nullable
        final protected Void doInBackground(@NonNull Pair<Long, String>... events) {
            OkHttpClient httpClient = optimizely.httpClient;
            List<Long> ids = new ArrayList<>();

            for (Pair<Long, String> event : events) {

                try {
                    // Build the event URI, with the event's fields as query parameters
                    final String uriBuilt = new Uri.Builder()
                            .scheme("https")
                            .authority(optimizely.getProjectId() + ".log.optimizely.com")
                            .appendPath("event").build().toString();
                    Uri.Builder builder = Uri.parse(uriBuilt).buildUpon();
                    try {
                        JSONObject eventJson = new JSONObject(event.second);
                        // tsent is the send time in seconds, added to each event as it goes out.
                        eventJson.put("tsent", Long.toString(System.currentTimeMillis() / 1000L));
                        Iterator<String> iterator = eventJson.keys();
                        if(iterator != null) {
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                builder.appendQueryParameter(key, eventJson.getString(key));
                            }
                        }
                    } catch(JSONException ignored){}


                    Response response = httpClient.newCall(new Request.Builder().url(builder.build().toString()).build()).execute();

                    // A null response counts as a failed 400.
                    int status = 400;

                    if (null != response) {
                        status = response.code();
                        // Closing the body releases the connection.
                        response.body().close();
                    }

                    // Only 2xx replies mark the row for deletion and reset the backoff; failed
                    // events stay stored for a later send.
                    if (status >= 200 && status < 300) {
                        ids.add(event.first);
                        backoffCount = 0;
                    } else {
                        optimizely.log(true, "OptimizelyEventsManager", "Error sending log to server. Got status code %1$d", new Object[]{status});
                    }

                } catch (ParseException e) {
                    optimizely.log(true, "OptimizelyEventsManager", "Error parsing server response while sending event: " + e.getLocalizedMessage(), new Object[0]);
                } catch (IOException e) {
                    optimizely.log(true, "OptimizelyEventsManager", "Error receiving server response while sending event. Please check your network connection: " + e.getLocalizedMessage(), new Object[0]);
                }
            }

            // Only rows whose send got a 2xx reply are removed; if this delete fails, those events
            // stay stored and may be sent again.
            Result clearResult = dataStore.deleteEntries("optimizely_events", ids);
            if (!clearResult.isSuccess()) {
                optimizely.log(true, "OptimizelyEventsManager", "Error clearing events that were sent to the server", new Object[0]);
            }

            optimizely.logDebug("OptimizelyEventsManager", "Sent %d events.", ids.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the send, letting SendEventsHandler start a new task.
            eventTask = null;
        }
    }
}

package com.optimizely.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.optimizely.JSON.OptimizelyGoal;
import com.optimizely.LogAndEvent.Data.OptimizelyEvent;
import com.optimizely.LogAndEvent.OptimizelyEventsManager;
import com.optimizely.LogAndEvent.Result;
import com.optimizely.Optimizely;
import com.optimizely.Optimizely$OptimizelyRunningMode;
import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.LogAndEvent.Result$Handler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GoalHandler Class
 * Responsible for tracking touch/view events
 */
public class GoalHandler {

    /**
     * Looked up once on first use and shared by all views, because the fields are private members
     * of View and its listener holder.
     */
    private static Field listenerInfoField;
    private static Field onTouchListenerField;
    private static boolean touchListenerLookupFailed;
    @NonNull
    final Optimizely optimizely;

    public GoalHandler(@NonNull Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /**
     * Tracks view events
     *
     * @param activity the activity that the event took place on
     */
    public final void trackViewEvent(@NonNull String activity) {
        // In this mode the view is sent as a goal message rather than recorded as a conversion.
        if (optimizely.isEditMode()) {
            sendGoalEvent(GoalHandler$Goal.MOBILE_VIEW, ViewUtils.a(activity));
        } else {
            OptimizelyEventsManager eventsManager = optimizely.eventsManager;
            OptimizelyGoal goal;
            Result result;
            //A view conversion is only recorded outside edit mode for a known goal with an id
            if (Optimizely.getRunningMode() != Optimizely$OptimizelyRunningMode.EDIT
                    && (goal = eventsManager.findGoal(activity, OptimizelyEventsManager.OptimizelyEventType.MOBILE_VIEW)) != null
                    && goal.getId() != null) {
                OptimizelyEvent event = new OptimizelyEvent(eventsManager.optimizely, Long.toString(goal.getId().longValue()),
                        goal.getEvent());
                eventsManager.optimizely.logAndBuffer("OptimizelyEventsManager", "View event conversion with description: %1$s",
                        new Object[]{goal.getEvent()});
                eventsManager.optimizely.eventsDispatcher.dispatchEvent(String.format("View Event: %s", goal.getEvent()), event.getExperimentData());
                result = eventsManager.dataStore.insertEntry(event.toJsonString(), "optimizely_events");
            } else {
                // Used when no conversion is recorded, so the handler below still runs.
                result = Result.FAILURE;
            }
            result.addHandler(new FlushEventsHandler(this));
        }
    }

    /**
     * Attaches an OnTouchListener to the given view
     *
     * @param view          the view to attach the touch listener to
     * @param optimizelyId the optimizely id of the view element
     */
    public final void attachTouchHandler(@NonNull View view, @NonNull String optimizelyId) {
        if (optimizely.isEditMode()) {

            //Only add the listener if it hasn't been added already
            View.OnTouchListener activeListener = getTouchListener(view, optimizely);
            // Wraps the existing listener so it keeps receiving events. The instanceof check stops
            // repeated calls from nesting wrappers.
            if (!touchListenerLookupFailed && !(activeListener instanceof GoalHandler$EditModeTouchHandler)) {
                view.setOnTouchListener(new GoalHandler$EditModeTouchHandler(this, activeListener, optimizelyId));
            }

        } else {
            //Only add the listener if it hasn't been added already
            View.OnTouchListener activeListener = getTouchListener(view, optimizely);
            if (!touchListenerLookupFailed && !(activeListener instanceof GoalHandler$NormalModeTouchHandler)) {
                view.setOnTouchListener(new GoalHandler$NormalModeTouchHandler(this, activeListener, optimizelyId));
            }
        }
    }

    /**
     * Attempts to get the currently attached listener as
     * registered by the View.setOnTouchListener method
     *
     * @param view the view to get the touch listener from
     * @param optimizely the optimizely central singleton
     * @return the current OnTouchListener, or null if none is found
     */
    @Nullable
    static View.OnTouchListener getTouchListener(@NonNull View view, @NonNull Optimizely optimizely) {
        touchListenerLookupFailed = false;
        try {

            // Only the second field is checked. If its lookup failed earlier, both are looked up
            // again on the next call.
            if (onTouchListenerField == null) {
                listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                listenerInfoField.setAccessible(true);

                onTouchListenerField = listenerInfoField.getType().getDeclaredField("mOnTouchListener");
                onTouchListenerField.setAccessible(true);
            }

            Object listenerInfo = listenerInfoField.get(view);
            // A null listener holder means no touch listener is set.
            if (listenerInfo != null) {
                return (View.OnTouchListener) onTouchListenerField.get(listenerInfo);
            }
            return null;
        } catch (Exception e) {
            touchListenerLookupFailed = true;
            // Any reflection failure is logged and reported as no listener.
            optimizely.log(true, "OptimizelyGoalHandler", "Failure in finding on touch listener for view {%s} ",
                    new Object[]{view});
        }
        return null;
    }

    /**
     * Sends a goal event message
     *
     * @param goal type of goal
     * @param optimizelyId id to track
     */
    public final void sendGoalEvent(@NonNull GoalHandler$Goal goal, String optimizelyId) {
        // Nothing is built or sent unless optimizely.l() is true.
        if (optimizely.isEditMode()) {

            Map<String, Object> message = new HashMap<>();
            message.put("action", "event");

            Map<String, Object> details = new HashMap<>();
            details.put("type", goal.label);
            details.put("optimizelyId", optimizelyId);
            message.put("details", details);

            List<String> additionalInfo = new ArrayList<>();
            // The id is sent both in details and in additionalInfo.
            additionalInfo.add(optimizelyId);
            message.put("additionalInfo", additionalInfo);

            optimizely.sendMessage(message);
        }
    }

    static class FlushEventsHandler extends Result$Handler {

        final GoalHandler goalHandler;


        FlushEventsHandler(GoalHandler goalHandler1)
        {
            goalHandler = goalHandler1;
        }

        @Override
        public final void onResult(boolean success, Object result) {
            if (!OptimizelyUtils.isOffline(goalHandler.optimizely.context)) {
                Optimizely.flushEvents();
            }
        }

    }
}

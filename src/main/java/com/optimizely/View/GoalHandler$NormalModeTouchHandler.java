/*
 * Wraps a view's existing touch listener outside edit mode. Each event goes to the wrapped
 * listener; then, on ACTION_DOWN, a touch event for the view's id is tracked through the events
 * manager. A handler that flushes events is attached to the tracking result. The finally block
 * keeps tracking even if the wrapped listener throws.
 */
package com.optimizely.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.optimizely.LogAndEvent.Result;

class GoalHandler$NormalModeTouchHandler implements android.view.View.OnTouchListener {

        GoalHandler$NormalModeTouchHandler(GoalHandler goalhandler, @Nullable android.view.View.OnTouchListener wrapperlistener, @NonNull String id) {
            
            goalHandler = goalhandler;
            wrappedListener = wrapperlistener;
            optimizelyId = id;
        }
        private final String optimizelyId;
        private final android.view.View.OnTouchListener wrappedListener;
        private int lastEventHash;
        final GoalHandler goalHandler;
        
    
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            boolean toReturn = false;

            //Avoid duplicate events
            if (event.hashCode() != lastEventHash) {
                // Set before forwarding, so the same event passed back in during the wrapped
                // listener is skipped.
                lastEventHash = event.hashCode();

                try {
                    if (wrappedListener != null) {
                        toReturn = wrappedListener.onTouch(v, event);
                    }
                } finally {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN){
                        // Tracking runs once per touch sequence, on the first touch; move and up
                        // events are not tracked.
                        Result touchEvent = goalHandler.optimizely.eventsManager.trackTouchEvent(optimizelyId);
                        touchEvent.addHandler(new GoalHandler$NormalModeTouchHandler$1(this));
                    }
                }
                //Reset the event hash so we treat the next move event as new
                lastEventHash = 0;
            }
            // The wrapped listener's answer, or false when there is none.
            return toReturn;
        }
    }

/*
 * Wraps a view's existing touch listener in edit mode. Each event goes to the wrapped listener
 * first, and on ACTION_DOWN the owning GoalHandler sends a tap goal carrying the view's id. The
 * finally block sends the goal even if the wrapped listener throws.
 */
package com.optimizely.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

class GoalHandler$EditModeTouchHandler implements android.view.View.OnTouchListener {

        GoalHandler$EditModeTouchHandler(GoalHandler goalhandler, @Nullable android.view.View.OnTouchListener wrapperlistener, @NonNull String s) {
            
            this.goalHandler = goalhandler;
            wrappedListener = wrapperlistener;
            optimizelyId = s;
        }
         @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            boolean toReturn = false;

            //Avoid duplicate events
            if (event.hashCode() != lastEventHash) {

                // Stored before forwarding, so a nested call with the same event during the
                // wrapped listener fails the check above and is ignored.
                lastEventHash = event.hashCode();
                try {
                    if (wrappedListener != null) {
                        // The wrapped listener's answer decides whether the event is consumed;
                        // with no wrapped listener, false is returned.
                        toReturn = wrappedListener.onTouch(v, event);

                    }

                } finally {
                    // Only the first touch counts as a tap; move and up events are forwarded but
                    // send nothing.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        goalHandler.sendGoalEvent(GoalHandler$Goal.MOBILE_TAP, optimizelyId);

                    }

                }

                //Reset the event hash so we treat the next move event as new
                lastEventHash = 0;

            }

            return toReturn;

        }


        @NonNull
        private final String optimizelyId;
        private final android.view.View.OnTouchListener wrappedListener;
        private int lastEventHash;
        final GoalHandler goalHandler;
        
    }

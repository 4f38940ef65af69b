/*
 * Goal kinds, each with the lowercase label sent as the event type in goal messages.
 */
package com.optimizely.View;

import android.support.annotation.NonNull;

public enum GoalHandler$Goal {
        MOBILE_TAP("tap"),
        MOBILE_VIEW("view"),
        CUSTOM_EVENT("custom");

        @NonNull
        public final String label;

        GoalHandler$Goal(@NonNull String label) {
            this.label = label;
        }
    }

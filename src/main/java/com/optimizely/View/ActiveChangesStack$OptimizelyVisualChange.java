/*
 * Records one visual change: name, label, a value that may be null and can be replaced, a creation
 * sequence number and a creation time in milliseconds.
 */
package com.optimizely.View;

import android.support.annotation.Nullable;

public class ActiveChangesStack$OptimizelyVisualChange {
        public final String name;
        public final String label;
        public Object value;
        public final int sequence;

        long timestamp;

        public ActiveChangesStack$OptimizelyVisualChange(String name, String label, @Nullable Object value) {
            this.name = name;
            this.label = label;
            this.value = value;
            // Post-increment takes the shared static counter, so the first change gets 0, the next
            // 1, and so on.
            sequence = ActiveChangesStack.changeCount++;
            timestamp = System.currentTimeMillis();
        }

    }

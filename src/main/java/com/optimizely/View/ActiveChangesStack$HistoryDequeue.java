/*
 * A linked list of visual changes that also holds one change, fixed at construction and kept apart
 * from the list's elements.
 */
package com.optimizely.View;

import java.util.LinkedList;

public class ActiveChangesStack$HistoryDequeue extends LinkedList<ActiveChangesStack$OptimizelyVisualChange> {
        final ActiveChangesStack$OptimizelyVisualChange change;

        public ActiveChangesStack$HistoryDequeue(ActiveChangesStack$OptimizelyVisualChange change) {
            this.change = change;
        }
    }

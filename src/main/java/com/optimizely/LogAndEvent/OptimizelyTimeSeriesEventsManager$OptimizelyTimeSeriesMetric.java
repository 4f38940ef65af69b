/*
 * Names the SDK metrics that can be recorded. toString returns the string stored in the event's
 * "metric" field, which for StartFailed and LockConflict differs from the constant's name.
 */
package com.optimizely.LogAndEvent;

import android.support.annotation.NonNull;

public enum OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric {
    StartFailed("StartTimedOut"),
    StartSuccess("StartSuccess"),
    VisitorEvent("VisitorEvent"),
    ExperimentActivated("ExperimentActivated"),
    WaitForDataFile("WaitForDataFile"),
    ErrorOccurred("ErrorOccurred"),
    LockConflict("ExperimentLockConflict");

    @NonNull
    private final String value;
    OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric(@NonNull String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}

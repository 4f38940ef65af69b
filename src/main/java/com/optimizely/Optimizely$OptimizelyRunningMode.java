package com.optimizely;

import android.support.annotation.NonNull;

/**
 * The running modes for the Optimizely SDK.
 */
public enum Optimizely$OptimizelyRunningMode {

    /**
     * The default running mode
     */
    NORMAL("Normal"),

    /**
     * Set when the stored edit flag is found at start-up; opens the editor socket.
     */
    EDIT("Edit"),

    /**
     * Set by the stored preview flag; takes precedence over EDIT when both flags are stored.
     */
    PREVIEW("Preview");

    @NonNull
    private final String label;

    Optimizely$OptimizelyRunningMode(@NonNull String label) {

        this.label = label;
    }

    @NonNull
    @Override
    public final String toString() {

        // Returns the label, such as "Preview", which start-up logging prints.
        return label;
    }
}

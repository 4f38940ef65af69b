package com.optimizely.LogAndEvent;

import android.support.annotation.Nullable;

/**
 * Implements a listener for changes to {#Result} status
 * @param <T> Type of the base Result object; used to return a Result in callback responses
 */
public abstract class Result$Handler<T> {
    /**
     * Called on completion of the result
     * @param success Did the task complete successfully
     * @param payload Payload for the task
     */
    public void onResult(boolean success, @Nullable T payload) {}

    /**
     * Called on cancel of the result
     */
    public void onCancel() {
    }
}

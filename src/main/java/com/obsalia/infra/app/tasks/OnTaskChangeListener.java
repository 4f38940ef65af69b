package com.obsalia.infra.app.tasks;

/**
 * Event listener in order to receive notifications when a task is ready to start and when it
 * finishes.
 */
public interface OnTaskChangeListener<T> {
    void onTaskStart();

    void onTaskComplete(T data);
}

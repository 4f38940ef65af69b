/*
 * Receives a CustomTask's start before its work and its result after it.
 */
package com.obsalia.core.tasks;

public interface OnTaskChangeListener<T>
{
    void onTaskStart();

    void onTaskResult(T result);
}

package com.obsalia.infra.app.tasks;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TaskHelper {

    private TaskHelper() { }

    /**
     * Registers a task in the given registry so that {@link #cancelAll} can cancel it later.
     *
     * @param registry The list of weak references to registered asynchronous tasks
     * @param task     The newly running asynchronous task
     */
    public static void register(ArrayList<WeakReference<AsyncTask<?, ?, ?>>> registry,
                                AsyncTask<?, ?, ?> task) {
        registry.add(new WeakReference<>(task));
    }

    /**
     * Used to cancel any pending or in-progress {@code AsyncTask} work that is registered in
     * the given registry, then clears the registry.
     *
     * @param registry The list of weak references to registered asynchronous tasks
     */
    public static void cancelAll(ArrayList<WeakReference<AsyncTask<?, ?, ?>>> registry) {
        for (WeakReference<AsyncTask<?, ?, ?>> ref : registry) {
            AsyncTask<?, ?, ?> task = ref != null ? ref.get() : null;
            if (task != null && !task.isCancelled()) {
                task.cancel(false);
            }
        }

        // Clean up the array list of all possible references at this point
        registry.clear();
    }
}

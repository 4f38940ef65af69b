/*
 * Keeps a caller-owned list of weak task references so a screen can cancel all of its tasks at
 * once.
 */
package com.obsalia.core.tasks;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TaskHelper
{
    public static void register(ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks, AsyncTask<?, ?, ?> asyncTask)
    {
        asyncTasks.add(new WeakReference<>(asyncTask));
    }

    public static void cancelAll(ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks)
    {
        for (WeakReference<AsyncTask<?, ?, ?>> ref : asyncTasks)
        {
            AsyncTask<?, ?, ?> task = ref != null ? ref.get() : null;
            if (task != null && task.isCancelled() == false)
            {
                // Skips cleared references and tasks already cancelled; false lets running work
                // finish without interruption.
                task.cancel(false);
            }
        }
        asyncTasks.clear();
    }
}

/*
 * AsyncTask base that forwards its start and its result to an optional OnTaskChangeListener. The
 * activity and fragment constructors also register the task in their asyncTasks lists, so
 * TaskHelper can cancel it later.
 */
package com.obsalia.core.tasks;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.obsalia.core.BaseActivity;
import com.obsalia.core.BaseFragment;

public class CustomTask<T, E, F> extends AsyncTask<T, E, F>
{
    protected OnTaskChangeListener<F> listener;

    public CustomTask()
    {
        super();
    }

    public CustomTask(@NonNull BaseActivity activity)
    {
        super();
        TaskHelper.register(activity.asyncTasks, this);
    }

    public CustomTask(@NonNull BaseFragment fragment)
    {
        super();
        TaskHelper.register(fragment.asyncTasks, this);
    }

    /**
     * Set before execute, or onTaskStart is missed.
     */
    public final void setTaskChangeListener(@NonNull OnTaskChangeListener<F> listener)
    {
        this.listener = listener;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();

        if (listener != null)
        {
            listener.onTaskStart();
        }
    }

    @Override
    public F doInBackground(T... params)
    {
        // The default work yields null, which onPostExecute passes to the listener unless a
        // subclass overrides this.
        return null;
    }

    @Override
    public void onPostExecute(F result)
    {
        super.onPostExecute(result);

        if (listener != null)
        {
            listener.onTaskResult(result);
        }
    }
}

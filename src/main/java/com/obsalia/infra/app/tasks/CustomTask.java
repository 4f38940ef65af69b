package com.obsalia.infra.app.tasks;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;

/**
 * Task wrapper so that generic calls can be intercepted at a global level instead of having to
 * add extra logic to every task in the code
 * <p>
 * This class ensures that each async task run will call the {@link OnTaskChangeListener} method
 * when starting, and when finishing.
 * <p>
 * {@code doInBackground} The start of the background task
 * {@code onPreExecute} Before the background task
 * {@code onPostExecute} After the background task
 * <p>
 * You can have your own code before the background task if you'd like (your call). Do note that
 * {@code onPreExecute()} is run on the UI thread, and this can delay the background task from
 * starting.
 */
public class CustomTask<T, E, F> extends AsyncTask<T, E, F> {
    protected OnTaskChangeListener<F> listener;

    public CustomTask() {

    }

    public CustomTask(@NonNull BaseActivity activity) {
        TaskHelper.register(activity.asyncTasks, this);
    }

    public CustomTask(@NonNull BaseFragment fragment) {
        TaskHelper.register(fragment.asyncTasks, this);
    }

    /**
     * Sets the listener that is notified when the task starts and when it finishes.
     *
     * @param listener An active listener
     * @see OnTaskChangeListener
     */
    public final void setListener(@NonNull OnTaskChangeListener<F> listener) {
        this.listener = listener;
    }

    /**
     * This is the first operation that the task will perform but it should only be used if you
     * are doing some work which must be taken care of on the UI thread.
     * <p>
     * You should be calling {@code super.onPreExecute()} if you re-implement this method because
     * we need to be calling the {@code onTaskStart()} call so that everyone can get a UI thread
     * start signal
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onTaskStart();
        }
    }

    /**
     * You should re-implement this method because it actually does nothing.
     *
     * @return The return data type that was declared on instantiation
     */
    @Override
    public F doInBackground(T... inputData) {
        return null;
    }

    /**
     * Passes the result on to the listener's {@code onTaskComplete}. Overrides should call
     * {@code super.onPostExecute()} so the listener still gets notified.
     *
     * @param data The data produced in {@code doInBackground}
     */
    @Override
    public void onPostExecute(F data) {
        super.onPostExecute(data);

        if (listener != null) {
            listener.onTaskComplete(data);
        }
    }
}

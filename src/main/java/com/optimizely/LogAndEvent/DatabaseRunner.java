package com.optimizely.LogAndEvent;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import com.optimizely.Optimizely;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Efficiently queues tasks for the SQLite database. All database operations are blocking
 * and are run on a thread looper.
 *
 */
public class DatabaseRunner extends Thread {

    /**
     * Tasks waiting for the handler to be created.
     */
    @NonNull
    final BlockingQueue<DatabaseRunner$DatabaseRunnable> queue = new LinkedBlockingQueue<>();

    final SQLiteOpenHelper dbHelper;

    /**
     * Null until run() creates it on this thread. enqueue() checks it to choose between buffering
     * in queue and posting directly.
     */
    DatabaseRunner$DatabaseHandler handler;

    /**
     * Number of tasks that have finished running.
     */
    volatile int completedCount = 0;

    /**
     * True while the looper's queue has nothing left to run.
     */
    volatile boolean idle = true;

    /**
     * The Optimizely object that owns the database, used for logging.
     */
    private final Optimizely optimizely;

    /**
     * Create a new Database Queue
     *
     * @param sqLiteOpenHelper Open helper
     */
    DatabaseRunner(@NonNull Optimizely optimizely, @NonNull SQLiteOpenHelper sqLiteOpenHelper) {
        super("OptimizelyDbThread");
        this.optimizely = optimizely;
        dbHelper = sqLiteOpenHelper;
    }

    /**
     * Main runtime for the database thread.
     */
    @Override
    public void run() {

        // Removal from the queue needs to be thread safe.
        synchronized (this) {
            // Setup a looper that will handle queue tasks.
            Looper.prepare();

            // Set a queue idle listener so we know when this queue is running empty and the db is idle.
            Looper.myQueue().addIdleHandler(new IdleListener(this));

            // Create the message handler to run tasks on.
            try {
                // Must follow Looper.prepare(), because the handler binds to this thread's looper
                // and opens the writable database here.
                handler = new DatabaseRunner$DatabaseHandler(this);
            }

            // If there is an error don't continue.
            catch (Throwable e) {
                optimizely.log(true, "DatabaseRunner", "Could not initialize background handler: %s", new Object[]{e.getLocalizedMessage()});
                // After this return the thread ends with handler still null, so enqueue() rejects
                // new tasks.
                return;
            }

            // Draining under the queue lock stops enqueue() from adding to the queue while it is
            // being emptied.
            synchronized (queue) {

                // Empty the queue into the newly created handler.
                while (!queue.isEmpty()) {

                    try {
                        // take() cannot block here, because the queue is non-empty and enqueue()
                        // is locked out.
                        DatabaseRunner$DatabaseRunnable runnable = queue.take();
                        if (runnable != null) {
                            idle = false;
                            handler.post(runnable);
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        try {
            // Runs posted tasks one at a time in post order until the looper quits or a task
            // throws.
            Looper.loop();
        } catch (Throwable e) {
            optimizely.log(true, "DatabaseRunner", "Database Thread exited due to error: %s", new Object[]{e.getLocalizedMessage()});
        }
    }

    /**
     * Queues a task to be run at a later time.
     *
     * @param runnable The runnable to run in the future.
     * @return true if the event was added to the queue.
     */
    public final boolean enqueue(@NonNull DatabaseRunner$DatabaseRunnable runnable) {

        // Synchronize on the queue.
        synchronized (queue) {
            boolean result = true;

            if (handler == null && getState() == Thread.State.TERMINATED) {
                // The handler could not be created, so the task would never run.
                result = false;
            } else if (!isAlive() || handler == null || !queue.isEmpty()) {
                // Before the thread starts, while the handler is unset, or while older tasks are
                // still buffered, tasks wait in queue for run() to post them.
                queue.add(runnable);
            } else {
                // Cleared before posting; the idle handler sets it back once the looper runs out
                // of work.
                idle = false;
                // False when the database failed to open or the looper no longer accepts messages.
                result = handler.post(runnable);
            }

            return result;
        }
    }

    static class IdleListener implements MessageQueue.IdleHandler {
        final DatabaseRunner runner;

        IdleListener(DatabaseRunner runner) {
            this.runner = runner;
        }

        @Override
        public boolean queueIdle() {
            runner.idle = true;
            // Returning true keeps this listener registered for every later idle period.
            return true;
        }
    }
}

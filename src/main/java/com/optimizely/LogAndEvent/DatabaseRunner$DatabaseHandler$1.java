/*
 * Task posted to the handler's looper. It runs one database operation against the handler's
 * writable database, then raises the runner's completed-task count.
 */
package com.optimizely.LogAndEvent;

class DatabaseRunner$DatabaseHandler$1 implements Runnable {
    final DatabaseRunner$DatabaseHandler handler;
    final DatabaseRunner$DatabaseRunnable runnable;

    DatabaseRunner$DatabaseHandler$1(DatabaseRunner$DatabaseHandler handler, DatabaseRunner$DatabaseRunnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.execute(handler.database);
        // Counted only after execute returns, so an operation that throws is not counted.
        handler.runner.completedCount++;
    }
}

package com.optimizely.LogAndEvent;

import android.database.sqlite.SQLiteDatabase;

/**
 * Interface for enqueuing blocking database runnables
 */
interface DatabaseRunner$DatabaseRunnable {

    /**
     * Execute a database operation.
     * @param database A sqlite database to use for the blocking operation.
     */
    void execute(SQLiteDatabase database);
}

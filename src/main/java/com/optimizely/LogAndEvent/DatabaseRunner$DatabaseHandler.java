/*
 * Opens the writable database and a Handler on the constructing thread, then posts wrapped tasks
 * to that thread.
 */
package com.optimizely.LogAndEvent;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.annotation.NonNull;

class DatabaseRunner$DatabaseHandler {
    final DatabaseRunner runner;

    @NonNull
    private final Handler handler;

    final SQLiteDatabase database;

    public DatabaseRunner$DatabaseHandler(DatabaseRunner databaseRunner) {
        runner = databaseRunner;

        database = runner.dbHelper.getWritableDatabase();

        // Handler() binds to the current thread's Looper, so Looper.prepare must already have run
        // on this thread.
        handler = new Handler();
    }

    public final boolean post(@NonNull DatabaseRunner$DatabaseRunnable runnable) {

        // Returns false without posting when no database was obtained.
        return (database != null) && handler.post(new DatabaseRunner$DatabaseHandler$1(this, runnable));

    }


}

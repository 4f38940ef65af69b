/*
 * Singleton wrapper whose one operation empties the performance_log table through the shared
 * Database handle.
 */
package com.obsalia.storage;

import com.obsalia.infra.storage.Database;

public class PerformanceDB extends DatabaseWrapper {
    protected static PerformanceDB Instance;

    public static PerformanceDB getInstance() {
        if (Instance == null) {
            Instance = new PerformanceDB();
        }
        return Instance;
    }

    private PerformanceDB() {
    }

    public static boolean clearLog() {
        // A null clause removes every row.
        return Database.getInstance().database.delete("performance_log", null, null) != -1;
    }
}

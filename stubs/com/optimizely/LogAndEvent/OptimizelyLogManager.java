/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the log entries kept for the server; flush drops those older than a day. */
package com.optimizely.LogAndEvent;

import android.util.Pair;

import com.optimizely.Optimizely;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class OptimizelyLogManager {
    static final String TABLE = "optimizely_logs";

    final Optimizely optimizely;
    final OptimizelyDataStore dataStore;
    final Executor executor;

    public OptimizelyLogManager(Optimizely optimizely, OptimizelyDataStore dataStore, Executor executor) {
        this.optimizely = optimizely;
        this.dataStore = dataStore;
        this.executor = executor;
    }

    public void log(String message) {
        dataStore.insertEntry(System.currentTimeMillis() + " " + message, TABLE);
    }

    /** Keeps a crash: the name of the exception and its description. */
    public void logCrash(String name, String description) {
        log("CRASH " + name + " " + description);
    }

    /** Drops the stored log entries: no log server is reachable from the app. */
    public void flush() {
        dataStore.load(TABLE).addHandler(new Result$Handler<ArrayList<Pair<Long, String>>>() {
            @Override
            public void onResult(boolean success, ArrayList<Pair<Long, String>> entries) {
                if (success && entries != null) {
                    List<Long> ids = new ArrayList<>();
                    for (Pair<Long, String> entry : entries) {
                        ids.add(entry.first);
                    }
                    dataStore.deleteEntries(TABLE, ids);
                }
            }
        });
    }
}

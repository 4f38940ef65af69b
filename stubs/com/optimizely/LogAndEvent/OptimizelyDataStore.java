/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the store of events and time-series events waiting to be sent, kept in memory by table; each call answers through a Result. */
package com.optimizely.LogAndEvent;

import android.util.Pair;

import com.optimizely.Optimizely;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OptimizelyDataStore {
    final Optimizely optimizely;
    private final Map<String, List<Pair<Long, String>>> tables = new HashMap<>();
    private long nextId = 1;

    public OptimizelyDataStore(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /** Stores the entry in the table; the result holds its id. */
    public synchronized Result<Long> insertEntry(String entry, String table) {
        List<Pair<Long, String>> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        long id = nextId++;
        rows.add(new Pair<>(id, entry));
        Result<Long> result = new Result<>();
        result.complete(true, id);
        return result;
    }

    public Result<Long> insertEvent(String event, String table) {
        return insertEntry(event, table);
    }

    public Result<Long> insert(String event, String table) {
        return insertEntry(event, table);
    }

    /** @return the entries of the table (id and text), oldest first */
    public synchronized Result<ArrayList<Pair<Long, String>>> load(String table) {
        List<Pair<Long, String>> rows = tables.get(table);
        Result<ArrayList<Pair<Long, String>>> result = new Result<>();
        result.complete(true, rows == null ? new ArrayList<Pair<Long, String>>() : new ArrayList<>(rows));
        return result;
    }

    /** Removes the entries with the ids. */
    public synchronized Result<Integer> deleteEntries(String table, List<Long> ids) {
        int removed = 0;
        List<Pair<Long, String>> rows = tables.get(table);
        if (rows != null) {
            Iterator<Pair<Long, String>> iterator = rows.iterator();
            while (iterator.hasNext()) {
                if (ids.contains(iterator.next().first)) {
                    iterator.remove();
                    removed++;
                }
            }
        }
        Result<Integer> result = new Result<>();
        result.complete(true, removed);
        return result;
    }

    public Result<Integer> deleteEvents(String table, List<Long> ids) {
        return deleteEntries(table, ids);
    }
}

/* Stand-in for the Conviva LivePass analytics SDK (commercial, not served by any registry).
 * Plain: it keeps the sessions it is asked to create, locally, and sends nothing anywhere. */
package com.conviva;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LivePass {
    private static final String TAG = "LivePass";

    private static String customerKey;
    private static boolean traces;
    private static int nextSessionId = 1;
    private static final Map<Integer, ConvivaContentInfo> sessions = new HashMap<>();
    private static final Map<Integer, Object> players = new HashMap<>();

    /** Initialises the SDK with the customer key. */
    public static synchronized void init(String key, Context context) {
        if (key == null || context == null) {
            throw new IllegalArgumentException("LivePass.init needs a customer key and a context");
        }
        customerKey = key;
    }

    public static synchronized void toggleTraces(boolean enabled) {
        traces = enabled;
    }

    /** Opens a session for the content and returns its id; streamer may be null. */
    public static synchronized int createSession(Object streamer, ConvivaContentInfo info) {
        if (customerKey == null) {
            throw new IllegalStateException("LivePass.init was not called");
        }
        int id = nextSessionId++;
        sessions.put(id, info);
        if (streamer != null) {
            players.put(id, streamer);
        }
        if (traces) {
            Log.d(TAG, "session " + id + ": " + info.assetName);
        }
        return id;
    }

    /** Ties a player to an open session. */
    public static synchronized void attachStreamer(int sessionId, Object streamer) {
        if (sessions.containsKey(sessionId)) {
            players.put(sessionId, streamer);
        }
    }

    /** Reports a playback error on an open session. */
    public static synchronized void reportError(int sessionId, String message) {
        if (sessions.containsKey(sessionId) && traces) {
            Log.d(TAG, "session " + sessionId + " error: " + message);
        }
    }

    /** Closes a session. */
    public static synchronized void cleanupSession(int sessionId) {
        sessions.remove(sessionId);
        players.remove(sessionId);
    }
}

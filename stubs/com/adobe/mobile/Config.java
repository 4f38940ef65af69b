/* Stand-in for the Adobe Mobile library's configuration (com.adobe.mobile, not served by any
 * registry): the lifecycle data the app reports from its activities. Collecting starts a session
 * (or resumes it within the session timeout) and counts launches; pausing notes the time. Nothing
 * is sent anywhere. */
package com.adobe.mobile;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class Config {
    /** A pause longer than this ends the session */
    static final long SESSION_TIMEOUT_MILLIS = 300000;

    private static WeakReference<Activity> currentActivity;
    private static long sessionStart = -1;
    private static long pausedAt = -1;
    private static int launches;

    private Config() {
    }

    /** collectLifecycleData: the activity came to the front. */
    public static synchronized void a(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        long now = SystemClock.elapsedRealtime();
        if (sessionStart < 0 || (pausedAt >= 0 && now - pausedAt > SESSION_TIMEOUT_MILLIS)) {
            sessionStart = now;
            launches++;
        }
        pausedAt = -1;
    }

    /** pauseCollectingLifecycleData: the activity went to the back. */
    public static synchronized void a() {
        pausedAt = SystemClock.elapsedRealtime();
        currentActivity = null;
    }

    /** @return the number of sessions started */
    public static synchronized int getLaunches() {
        return launches;
    }

    /** @return the activity in front, or null */
    public static synchronized Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}

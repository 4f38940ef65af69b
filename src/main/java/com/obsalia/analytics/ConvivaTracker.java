package com.obsalia.analytics;

import android.content.Context;
import android.media.MediaPlayer;

import com.conviva.LivePass;
import com.obsalia.App;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Holds what the Conviva session of the current video is tagged with, and the id of that session.
 * The course player fills in the course fields, LocalPlayerHelper opens the session, the local
 * player attaches itself and reports errors, and the session ends when the player goes to the
 * background or the screen closes.
 */
public class ConvivaTracker {

    private static ConvivaTracker instance;

    /** Context used to initialise LivePass; set to the application when the tracker is made. */
    public WeakReference<Context> contextRef;
    /** The same context, as the course player reads it. */
    public WeakReference<Context> contextReference;

    public String author = "";
    public String courseAuthor = "";
    public String carrier = "";
    public String category = "";
    public String subCategory = "";
    public String connectionType = "";
    public String courseName = "";
    public String playerVersion = "";
    public String publicationYear = "";
    public String releaseYear = "";
    public String skillLevel = "";
    public String software = "";
    public String subjectName = "";
    public String topicName = "";
    public String deviceVersion = "";
    public int courseId;
    public int assetId;
    public int movieId;
    public int videoId;
    /** Quality tag: 720 for HD, 540 otherwise, 0 while unknown. */
    public int quality;

    /** Id of the open session, -1 when none is open. */
    public int sessionId = -1;
    /** True when opening the last session failed. */
    public boolean sessionFailed;

    private ConvivaTracker(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
            contextReference = contextRef;
        }
    }

    public static synchronized ConvivaTracker getInstance() {
        if (instance == null) {
            instance = new ConvivaTracker(App.getInstance());
        }
        return instance;
    }

    public static ConvivaTracker get() {
        return getInstance();
    }

    /** Ties the player to the open session. */
    public void attachPlayer(MediaPlayer player) {
        if (hasSession() && player != null) {
            LivePass.attachStreamer(sessionId, player);
        }
    }

    /** Reports a playback error on the open session. */
    public void reportError(String message) {
        Timber.d("conviva error: %s", message);
        if (hasSession()) {
            LivePass.reportError(sessionId, message);
        }
    }

    /** Closes the open session, if any. */
    public void endSession() {
        if (hasSession()) {
            LivePass.cleanupSession(sessionId);
        }
        sessionId = -1;
    }

    private boolean hasSession() {
        return sessionId >= 0 && !sessionFailed;
    }
}

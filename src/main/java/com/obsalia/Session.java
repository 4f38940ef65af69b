package com.obsalia;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.infra.model.User;
import com.obsalia.infra.utilities.ConnectionHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shared state for the current app session. Only the flags, pendingSync, sessionActive, markDirty
 * and isLoggedIn go through synchronized methods. The public fields are accessed without a lock.
 */
@Singleton
public class Session {
    public String query = "";
    @Nullable
    public User user;
    public int screenHeight;
    public int screenWidth;
    public int position;
    public SparseArray<MenuEntry> menuEntries;
    public boolean dirty = true;
    public boolean drawerOpen;
    public boolean playing;
    public boolean offline;
    public int count;
    // State the older screens keep here: a refresh request for the lists, the browse selection
    // (category ids, or negative markers) and the playlist change flags.
    public boolean needsRefresh;
    public int retryCount;
    public int errorCount;
    public boolean playlistsChanged;
    public boolean playlistsDirty;
    /** True while the audio-only player service runs. */
    public boolean audioServiceRunning;
    /** The category and subcategory being browsed; 0 for none, negative for the fixed screens. */
    public int categoryId;
    public int subCategoryId;
    private boolean pendingSync;
    private boolean sessionActive;
    private boolean connected;
    private final Tracker tracker;
    private SparseBooleanArray flags;
    private Context context;

    /**
     * The running app's session.
     */
    public static Session get() {
        return App.getInstance().appComponent.getSession();
    }

    @Inject
    public Session(@NonNull Application application, @NonNull Tracker tracker) {
        // Offline state is sampled once, at construction.
        offline = !ConnectionHelper.isOnline(application);
        this.tracker = tracker;
        flags = new SparseBooleanArray();
        context = application;
    }

    /**
     * A null user stores an empty string in the tracker. Otherwise it stores "urn:li:obsaliaUser:"
     * plus the id, e.g. id 42 gives "urn:li:obsaliaUser:42".
     */
    public final void setUser(@Nullable User user) {
        if (user != null) {
            this.tracker.memberUrn = "urn:li:obsaliaUser:" + user.getId();
        } else {
            this.tracker.memberUrn = "";
        }

        this.user = user;
    }

    public final synchronized void markDirty() {
        dirty = true;
    }

    /**
     * Asks the lists to reload their content the next time they are shown.
     */
    public final synchronized void requestRefresh() {
        needsRefresh = true;
    }

    /**
     * Login state comes from Settings, not from the user field.
     */
    public final synchronized boolean isLoggedIn() {
        Settings settings = App.getApp(context).appComponent.getSettings();
        return settings.isLoggedIn();
    }

    public final synchronized void setFlag(int key, boolean isOn) {
        flags.put(key, isOn);
    }

    /**
     * A key that was never set returns false, boxed as Boolean.
     */
    public final synchronized Boolean getFlag(int key) {
        return flags.get(key);
    }

    public final synchronized boolean isPendingSync() {
        return pendingSync;
    }

    public final synchronized void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    /** Whether a cast device is connected. */
    public final synchronized boolean isConnected() {
        return connected;
    }

    public final synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final synchronized boolean isSessionActive() {
        return sessionActive;
    }

    public final synchronized void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }
}

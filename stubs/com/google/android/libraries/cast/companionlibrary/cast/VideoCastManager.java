/* Stand-in for the Cast Companion Library (not served by any registry): the video cast manager.
 * Plain: no cast device is ever found here, so the manager stays disconnected, its state queries
 * answer "not connected" and every remote command throws NoConnectionException, as the library
 * does while no device is connected. Consumers are kept and can be told of state changes.
 * Names are the library's own, but for H() and q(), left short (see their notes). */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCastManager extends BaseCastManager {

    private static VideoCastManager instance;

    private final List<VideoCastConsumerImpl> consumers = new CopyOnWriteArrayList<>();
    private final List<MediaRouteButton> routeButtons = new CopyOnWriteArrayList<>();
    private int visibleUiCount;
    private boolean connected;
    private String deviceName;
    private double volume = 1.0;
    private String applicationId;

    /** Remote player state (MediaStatus.PLAYER_STATE_*). */
    private int playbackStatus = MediaStatus.PLAYER_STATE_IDLE;

    /**
     * Sets the manager up for the receiver application with this id; targetActivity and
     * dataNamespace may be null.
     */
    public static synchronized VideoCastManager initialize(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        if (context == null || applicationId == null) {
            throw new IllegalArgumentException("initialize needs a context and a receiver application id");
        }
        VideoCastManager manager = getInstance();
        manager.applicationId = applicationId;
        return manager;
    }

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            instance = new VideoCastManager();
        }
        return instance;
    }

    /** Adds a consumer. */
    public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    /** Removes a consumer. */
    public void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    /** Hooks a cast button up to the manager; it can only offer the routes found, here none. */
    public void addMediaRouterButton(MediaRouteButton button) {
        if (button != null && !routeButtons.contains(button)) {
            routeButtons.add(button);
        }
    }

    /** Hooks the cast item of an options menu up to the manager and returns it. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }

    /** A screen using the manager became visible. */
    public void incrementUiCounter() {
        visibleUiCount++;
    }

    /** A screen using the manager went away. */
    public void decrementUiCounter() {
        if (visibleUiCount > 0) {
            visibleUiCount--;
        }
    }

    /** Whether a device is connected. */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Whether media is loaded on the device, as the older callers ask it: unlike
     * isRemoteMediaLoaded(), it answers false rather than throwing when no device is connected.
     */
    public boolean H() {
        return connected && playbackStatus != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** Whether media is loaded on the device. */
    public boolean isRemoteMediaLoaded() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return playbackStatus != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** Whether the remote media is playing. */
    public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return playbackStatus == MediaStatus.PLAYER_STATE_PLAYING || playbackStatus == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /** Remote player state (MediaStatus.PLAYER_STATE_*). */
    public int getPlaybackStatus() {
        return playbackStatus;
    }

    /** Name of the connected device, null when none. */
    public String getDeviceName() {
        return connected ? deviceName : null;
    }

    /** The remote media's information. */
    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return null;
    }

    /** Duration of the remote media in ms. */
    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return 0;
    }

    /** Starts the remote media. */
    public void play() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Position of the remote media in ms. */
    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return 0;
    }

    /** Pauses the remote media. */
    public void pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Stops the remote media. */
    public void stop() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Toggles remote playback. */
    public void togglePlayback() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Seeks the remote media to a position in ms. */
    public void seek(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /**
     * Called from the service's failure callback. Its use does not show which library call it is,
     * so it keeps its short name.
     */
    public void q() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /**
     * Loads a queue of items on the device. The library's queueLoad also takes a start index and a
     * repeat mode.
     */
    public void queueLoad(MediaQueueItem[] items, JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Plays the next queue item. */
    public void queueNext(JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Plays the previous queue item. */
    public void queuePrev(JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Sends a data message to the receiver application. */
    public void sendDataMessage(String message) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Sets the device volume, kept within 0.0 to 1.0. */
    public void setVolume(double newVolume) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        volume = Math.max(0.0, Math.min(1.0, newVolume));
    }

    /**
     * Handles a volume key while a device is connected: changes the device volume by the step and
     * consumes the key. Without a device, the key is not consumed.
     */
    public boolean onDispatchVolumeKeyEvent(KeyEvent event, double step) {
        if (!connected) {
            return false;
        }
        try {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        setVolume(volume + step);
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        setVolume(volume - step);
                    }
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    private void checkConnectivity() throws TransientNetworkDisconnectionException, NoConnectionException {
        if (!connected) {
            throw new NoConnectionException("No cast device is connected");
        }
    }

}

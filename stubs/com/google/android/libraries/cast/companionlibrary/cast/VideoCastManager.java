/* Stand-in for the Cast Companion Library (not served by any registry): the video cast manager.
 * Plain: no cast device is ever found here, so the manager stays disconnected, its state queries
 * answer "not connected" and every remote command throws NoConnectionException, as the library
 * does while no device is connected. Consumers are kept and can be told of state changes.
 * Method names are the short ones the app calls. */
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
    public int G = MediaStatus.PLAYER_STATE_IDLE;
    /** Remote player state as the newer callers read it. */
    public int I = MediaStatus.PLAYER_STATE_IDLE;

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
    public void a(VideoCastConsumerImpl consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    /** Adds a consumer. */
    public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        a(consumer);
    }

    /** Removes a consumer. */
    public void b(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    /** Hooks a cast button up to the manager; it can only offer the routes found, here none. */
    public void a(MediaRouteButton button) {
        if (button != null && !routeButtons.contains(button)) {
            routeButtons.add(button);
        }
    }

    /** Hooks the cast item of an options menu up to the manager and returns it. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }

    /** A screen using the manager became visible. */
    public void d() {
        visibleUiCount++;
    }

    /** A screen using the manager went away. */
    public void e() {
        if (visibleUiCount > 0) {
            visibleUiCount--;
        }
    }

    /** Whether a device is connected. */
    public boolean g() {
        return connected;
    }

    /** Whether a device is connected. */
    public boolean isConnected() {
        return connected;
    }

    /** Whether a device is connected (older callers). */
    public boolean h() {
        return connected;
    }

    /** Whether media is loaded on the device. */
    public boolean H() {
        return connected && I != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** Whether media is loaded on the device. */
    public boolean E() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return I != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** Whether the remote media is playing. */
    public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return G == MediaStatus.PLAYER_STATE_PLAYING || G == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /** Name of the connected device, null when none. */
    public String i() {
        return connected ? deviceName : null;
    }

    /** Name of the connected device (older callers). */
    public String k() {
        return i();
    }

    /** The remote media's information. */
    public MediaInfo I() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return null;
    }

    /** The remote media's information (newer callers). */
    public MediaInfo F() throws TransientNetworkDisconnectionException, NoConnectionException {
        return I();
    }

    /** Starts or reports the remote media (duration in ms for the older callers). */
    public long J() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return 0;
    }

    /** Pauses or reports the remote media (position in ms for the older callers). */
    public long L() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return 0;
    }

    /** Stops the remote media. */
    public void K() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Toggles remote playback. */
    public void M() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Stops the remote media (older callers). */
    public void O() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Toggles remote playback (older callers). */
    public void P() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Seeks the remote media to a position in ms. */
    public void g(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Clears the media session on the device. */
    public void q() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Loads a queue of items on the device. */
    public void a(MediaQueueItem[] items, JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Plays the next queue item. */
    public void a(JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Plays the previous queue item. */
    public void b(JSONObject customData) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Sends a data message to the receiver application. */
    public void a(String message) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
    }

    /** Sets the device volume, kept within 0.0 to 1.0. */
    public void a(double newVolume) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        volume = Math.max(0.0, Math.min(1.0, newVolume));
    }

    /**
     * Handles a volume key while a device is connected: changes the device volume by the step and
     * consumes the key. Without a device, the key is not consumed.
     */
    public boolean a(KeyEvent event, double step) {
        if (!connected) {
            return false;
        }
        try {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        a(volume + step);
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        a(volume - step);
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

/* Stand-in for mediarouter-v7 (not served at any version): the media router. Plain: no route
 * other than the device's own is ever found; it keeps the remote control clients it is given. */
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter instance;

    private final Context context;
    private final List<Object> remoteControlClients = new ArrayList<>();

    private MediaRouter(Context context) {
        this.context = context;
    }

    /** The router of the application. */
    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            instance = new MediaRouter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Adds a remote control client (android.media.RemoteControlClient) to the router. Static here,
     * as the app calls it; in the library it is an instance method.
     */
    public static synchronized void addRemoteControlClient(Object remoteControlClient) {
        if (instance == null || remoteControlClient == null) {
            return;
        }
        if (!instance.remoteControlClients.contains(remoteControlClient)) {
            instance.remoteControlClients.add(remoteControlClient);
        }
    }
}

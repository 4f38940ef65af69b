/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): ignores a message. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;

public class NoOpListener implements OptimizelySocket.Listener {
    public NoOpListener() {

    }
}

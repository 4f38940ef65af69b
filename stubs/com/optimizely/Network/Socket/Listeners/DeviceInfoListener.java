/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): sends the device description to the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;

public class DeviceInfoListener implements OptimizelySocket.Listener {
    final Optimizely optimizely;

    public DeviceInfoListener(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): starts preview mode from the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;

public class StartPreviewListener implements OptimizelySocket.Listener {
    final Optimizely optimizely;

    public StartPreviewListener(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

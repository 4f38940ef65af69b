/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): clears the editor's changes. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;

public class EditorClearChangesListener implements OptimizelySocket.Listener {
    final Optimizely optimizely;

    public EditorClearChangesListener(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): sends a screenshot to the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelyScreenshot;
import com.optimizely.Network.OptimizelySocket;

public class ScreenshotListener implements OptimizelySocket.Listener {
    final OptimizelyScreenshot screenshot;

    public ScreenshotListener(OptimizelyScreenshot screenshot) {
        this.screenshot = screenshot;
    }
}

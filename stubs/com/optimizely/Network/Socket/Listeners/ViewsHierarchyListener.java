/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): sends the view hierarchy to the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;
import com.optimizely.View.OptimizelyViews;

public class ViewsHierarchyListener implements OptimizelySocket.Listener {
    final OptimizelyViews views;
    final Optimizely optimizely;

    public ViewsHierarchyListener(OptimizelyViews views, Optimizely optimizely) {
        this.views = views;
        this.optimizely = optimizely;
    }
}

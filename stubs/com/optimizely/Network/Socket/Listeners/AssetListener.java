/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): answers the editor's asset requests. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Assets.OptimizelyAssets;
import com.optimizely.Network.OptimizelySocket;

public class AssetListener implements OptimizelySocket.Listener {
    final OptimizelyAssets assets;

    public AssetListener(OptimizelyAssets assets) {
        this.assets = assets;
    }
}

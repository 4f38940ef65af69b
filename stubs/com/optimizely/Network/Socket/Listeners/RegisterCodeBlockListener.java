/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): registers a code test from the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.CodeBlocks.OptimizelyCodeBlocks;
import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;

public class RegisterCodeBlockListener implements OptimizelySocket.Listener {
    final OptimizelyCodeBlocks codeBlocks;
    final Optimizely optimizely;

    public RegisterCodeBlockListener(OptimizelyCodeBlocks codeBlocks, Optimizely optimizely) {
        this.codeBlocks = codeBlocks;
        this.optimizely = optimizely;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): sends the code blocks to the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.CodeBlocks.OptimizelyCodeBlocks;
import com.optimizely.Network.OptimizelySocket;

public class CodeBlockListener implements OptimizelySocket.Listener {
    final OptimizelyCodeBlocks codeBlocks;

    public CodeBlockListener(OptimizelyCodeBlocks codeBlocks) {
        this.codeBlocks = codeBlocks;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): applies a variation the editor picks. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.CodeBlocks.OptimizelyCodeBlocks;
import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;
import com.optimizely.Variable.OptimizelyVariables;
import com.optimizely.View.OptimizelyViews;

public class ChangeVariationListener implements OptimizelySocket.Listener {
    final OptimizelyViews views;
    final OptimizelyCodeBlocks codeBlocks;
    final OptimizelyVariables variables;
    final Optimizely optimizely;

    public ChangeVariationListener(OptimizelyViews views, OptimizelyCodeBlocks codeBlocks, OptimizelyVariables variables, Optimizely optimizely) {
        this.views = views;
        this.codeBlocks = codeBlocks;
        this.variables = variables;
        this.optimizely = optimizely;
    }
}

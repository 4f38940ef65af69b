/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): sends the variables to the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Variable.OptimizelyVariables;

public class VariableListener implements OptimizelySocket.Listener {
    final OptimizelyVariables variables;

    public VariableListener(OptimizelyVariables variables) {
        this.variables = variables;
    }
}

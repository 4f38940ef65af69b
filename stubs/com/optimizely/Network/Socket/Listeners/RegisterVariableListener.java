/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): registers a variable from the editor. */
package com.optimizely.Network.Socket.Listeners;

import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Optimizely;
import com.optimizely.Variable.OptimizelyVariables;

public class RegisterVariableListener implements OptimizelySocket.Listener {
    final OptimizelyVariables variables;
    final Optimizely optimizely;

    public RegisterVariableListener(OptimizelyVariables variables, Optimizely optimizely) {
        this.variables = variables;
        this.optimizely = optimizely;
    }
}

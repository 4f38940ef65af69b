/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the plugins of the SDK: none are installed. */
package com.optimizely.integration;

import com.optimizely.Optimizely;

public class PluginRegistry {
    final Optimizely optimizely;

    public PluginRegistry(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    private final java.util.List<String> plugins = new java.util.ArrayList<>();
    private boolean started;

    public void loadPlugins() {
        plugins.clear();
    }

    public void startPlugins() {
        started = true;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): downloads the data file. */
package com.optimizely.Network;

import com.optimizely.Optimizely;

public class OptimizelyDownloader {
    final Optimizely optimizely;

    public OptimizelyDownloader(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

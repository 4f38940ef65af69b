/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the image assets the editor swaps in. */
package com.optimizely.Assets;

import com.optimizely.Optimizely;
import com.squareup.okhttp.OkHttpClient;

public class OptimizelyAssets {
    final Optimizely optimizely;
    final OkHttpClient httpClient;

    public OptimizelyAssets(Optimizely optimizely, OkHttpClient httpClient) {
        this.optimizely = optimizely;
        this.httpClient = httpClient;
    }
}

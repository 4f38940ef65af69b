/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the buckets visitors fall in. */
package com.optimizely.Core;

import com.optimizely.Optimizely;

import java.util.HashMap;
import java.util.Map;

public class OptimizelyBucketing {
    final Optimizely optimizely;
    public final Map<String, String> experimentBuckets = new HashMap<>();
    public final Map<String, String> variationBuckets = new HashMap<>();
    public final Map<String, Integer> cachedBuckets = new HashMap<>();

    public OptimizelyBucketing(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

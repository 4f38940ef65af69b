/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the variations previewed in preview mode; preview data comes only from the editor, so none loads. */
package com.optimizely.Preview;

import com.optimizely.Optimizely;

import java.util.HashMap;
import java.util.Map;

public class OptimizelyPreview {
    final Optimizely optimizely;
    /** Experiment id to previewed variation id */
    public final Map<String, String> variations = new HashMap<>();

    public OptimizelyPreview(Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /** @return whether preview data was loaded */
    public boolean loadPreviewData() {
        return !variations.isEmpty();
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the code blocks experiments switch. */
package com.optimizely.CodeBlocks;

import com.optimizely.Optimizely;

public class OptimizelyCodeBlocks {
    final Optimizely optimizely;

    public OptimizelyCodeBlocks(Optimizely optimizely) {
        this.optimizely = optimizely;
    }
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the fonts the editor swaps in. */
package com.optimizely.fonts;

import com.optimizely.Optimizely;
import com.optimizely.fonts.OptimizelyFontAnalyzer;

public class OptimizelyFontsManager {
    final Optimizely optimizely;
    final OptimizelyFontAnalyzer fontAnalyzer;

    public OptimizelyFontsManager(Optimizely optimizely, OptimizelyFontAnalyzer fontAnalyzer) {
        this.optimizely = optimizely;
        this.fontAnalyzer = fontAnalyzer;
    }
}

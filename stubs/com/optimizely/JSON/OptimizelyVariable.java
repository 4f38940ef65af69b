/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): a live variable a variation sets. */
package com.optimizely.JSON;

public class OptimizelyVariable {
}

/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): a view change a variation makes. */
package com.optimizely.JSON;

public class OptimizelyView {
    private String optimizelyId;
    private String key;
    private String value;

    public String getOptimizelyId() {
        return optimizelyId;
    }

    public void setOptimizelyId(String optimizelyId) {
        this.optimizelyId = optimizelyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

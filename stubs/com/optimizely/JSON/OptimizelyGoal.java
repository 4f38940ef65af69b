/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): a goal of the data file. */
package com.optimizely.JSON;

import java.util.List;

public class OptimizelyGoal {
    private final Long id;
    private final String type;
    private final String event;
    private final List<String> elementIds;
    private final List<String> experimentIds;

    public OptimizelyGoal(Long id, String type, String event, List<String> elementIds, List<String> experimentIds) {
        this.id = id;
        this.type = type;
        this.event = event;
        this.elementIds = elementIds;
        this.experimentIds = experimentIds;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public List<String> getElementIds() {
        return elementIds;
    }

    public List<String> getExperimentIds() {
        return experimentIds;
    }
}

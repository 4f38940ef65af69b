/*
 * Holds a segment entry as JSON. Gson annotations map the keys api_name and segment_id onto two
 * string fields, which plain getters and setters expose.
 */
package com.optimizely.JSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a segment object
 */
public class OptimizelySegment {

    /**
     * Both ids stay null until set or filled from JSON.
     */
    @Expose
    @SerializedName(value = "api_name")
    private String apiName;

    @Expose
    @SerializedName(value = "segment_id")
    private String segmentId;

    /**
     * getApiName
     * @return apiName
     */
    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * getSegmentId
     * @return segmentId
     */
    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }
}

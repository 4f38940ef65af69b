/*
 * Holds one lazily created tracker whose list of PerformanceData entries starts empty. Each entry
 * pairs a request URL with its duration in milliseconds and its status code, which Jackson maps
 * under the names url, duration and statusCode.
 */
package com.obsalia.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obsalia.net.core.WebClientContainer;

import java.util.ArrayList;

public class PerformanceTracker implements WebClientContainer {

    private static PerformanceTracker instance;

    public static PerformanceTracker getInstance() {
        if (instance == null) {
            instance = new PerformanceTracker();
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a tracker.
     */
    private PerformanceTracker() {
        entries = new ArrayList<PerformanceData>();
    }


    public static class PerformanceData {

        @JsonProperty("url")        public String url;
        @JsonProperty("duration")   public int duration;
        @JsonProperty("statusCode") public int statusCode;

        @Override
        public String toString() {
            return duration + "ms, URL: " + url + ", status code: " + statusCode;
        }
    }

    private ArrayList<PerformanceData> entries;
}

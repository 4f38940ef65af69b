package com.obsalia.dashboard;

import android.support.annotation.NonNull;

import com.obsalia.infra.model.Course;

/**
 * Event handled by the dashboard's onEvent to drop a recommended course. The course must not be
 * null.
 */
public class DashboardFragment$DeleteRecommendationEvent {
    @NonNull
    Course course;

    public DashboardFragment$DeleteRecommendationEvent(@NonNull Course course) {
        this.course = course;
    }
}

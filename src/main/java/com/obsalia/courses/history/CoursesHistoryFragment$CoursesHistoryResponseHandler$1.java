package com.obsalia.courses.history;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.infra.model.Course;

import java.util.List;

/**
 * Type token that lets Jackson convert the response node into a List of Course with the element
 * type kept.
 */
class CoursesHistoryFragment$CoursesHistoryResponseHandler$1 extends TypeReference<List<Course>> {
    final CoursesHistoryFragment$CoursesHistoryResponseHandler handler;

    CoursesHistoryFragment$CoursesHistoryResponseHandler$1(CoursesHistoryFragment$CoursesHistoryResponseHandler coursesHistoryResponseHandler) {
        this.handler = coursesHistoryResponseHandler;
    }
}

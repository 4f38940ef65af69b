/*
 * Gives any Imageable model a course view, which Jackson serialization ignores.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface CourseLikeProvider extends Imageable {
    @JsonIgnore
    CourseLike getCourseLike();
}

/*
 * Lets an item hand back its CourseLike, which Jackson leaves out of JSON.
 */
package com.obsalia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface CourseLikeProvider extends Imageable {
	@JsonIgnore
	CourseLike getCourseLike();
}

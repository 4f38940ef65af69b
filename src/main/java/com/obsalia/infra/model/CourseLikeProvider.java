package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obsalia.App;

public interface CourseLikeProvider extends Imageable {
    /**
     * Excluded from Jackson serialization, since it returns the object itself.
     */
    @JsonIgnore
    CourseLike getCourseLike();

    /* The older name without a Context, on the running app, for the callers that have none at hand. */
    @JsonIgnore
    default String getImage() { return getImage(App.getInstance()); }
}

package com.obsalia.infra.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obsalia.App;

/**
 * Common functionality shared by course-like models.
 */
public interface CourseLike extends CourseLikeProvider {

    int getId();

    String getAuthorsString(Context context);

    /**
     * When skipUseAnd is set, two names are joined with ", " instead of the localized "and".
     */
    String getAuthorsString(Context context, boolean skipUseAnd);

    /**
     * Values are in seconds. Course reports certificate times when it has them.
     */
    int getSecondsRemaining();

    int getPercentCompleted();

    int getDuration();

    String getTitle();

    boolean isSelected();

    boolean isInPlaylist();

    int getSecondsViewed();

    /* Older names without a Context, on the running app, for the callers that have none at hand. */
    @JsonIgnore
    default String getAuthorsString() { return getAuthorsString(App.getInstance()); }

    default String getAuthorsString(boolean skipUseAnd) { return getAuthorsString(App.getInstance(), skipUseAnd); }
}

package com.obsalia.infra.model;

import android.content.Context;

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
}

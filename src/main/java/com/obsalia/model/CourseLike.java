/*
 * Read-only view of a course's identity, progress, durations and authors, which Course implements.
 */
package com.obsalia.model;

public interface CourseLike extends CourseLikeProvider {
	boolean isInPlaylist();

	int getId();

	String getTitle();

	int getDuration();

	int getPercentCompleted();

	boolean isSelected();

	int getSecondsViewed();

	int getSecondsRemaining();

	String getAuthorsString();

	String getAuthorsString(boolean forSearch);
}

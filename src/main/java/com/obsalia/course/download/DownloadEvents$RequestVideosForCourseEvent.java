package com.obsalia.course.download;

/**
 * Built by requestVideosForCourse, then posted, or held until the service runs.
 */
public class DownloadEvents$RequestVideosForCourseEvent
{
	public int courseId;

	public DownloadEvents$RequestVideosForCourseEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

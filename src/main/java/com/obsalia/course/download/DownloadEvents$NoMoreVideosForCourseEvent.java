package com.obsalia.course.download;

/**
 * Forwarded to listeners as onQueueEmpty; the course id is not passed on.
 */
public class DownloadEvents$NoMoreVideosForCourseEvent
{
	public int courseId;

	public DownloadEvents$NoMoreVideosForCourseEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

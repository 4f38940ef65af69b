package com.obsalia.course.download;

/**
 * Relayed to listeners as onDownloadsCancelled; the course id is not passed on.
 */
public class DownloadEvents$AllCourseVideosDeletedEvent
{
	public int courseId;

	public DownloadEvents$AllCourseVideosDeletedEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

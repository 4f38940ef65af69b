package com.obsalia.course.download;

/**
 * Forwarded through onDownloadsStarted; listeners do not receive the course id.
 */
public class DownloadEvents$CourseDownloadStartedEvent
{
	public int courseId;

	public DownloadEvents$CourseDownloadStartedEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

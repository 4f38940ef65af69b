package com.obsalia.course.download;

/**
 * Forwarded through onDownloadsStarted; listeners do not receive the course id.
 */
public class DownloadEvents$CourseDownloadResumedEvent
{
	public int courseId;

	public DownloadEvents$CourseDownloadResumedEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

package com.obsalia.course.download;

/**
 * Forwarded through onDownloadsStarted, just like the started and resumed events.
 */
public class DownloadEvents$CourseDownloadPausedEvent
{
	public int courseId;

	public DownloadEvents$CourseDownloadPausedEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

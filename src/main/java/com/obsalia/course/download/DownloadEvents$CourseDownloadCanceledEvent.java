package com.obsalia.course.download;

/**
 * Forwarded to listeners through onDownloadsPaused; the course id is not passed on.
 */
public class DownloadEvents$CourseDownloadCanceledEvent
{
	public int courseId;

	public DownloadEvents$CourseDownloadCanceledEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

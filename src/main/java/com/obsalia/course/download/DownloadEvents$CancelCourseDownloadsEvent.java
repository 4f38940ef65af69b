package com.obsalia.course.download;

/**
 * Command that carries only the id of the course to cancel.
 */
public class DownloadEvents$CancelCourseDownloadsEvent
{
	public int courseId;

	public DownloadEvents$CancelCourseDownloadsEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

package com.obsalia.course.download;

/**
 * Built by pauseCourseDownload, then posted, or held until the service runs.
 */
public class DownloadEvents$PauseCourseDownloadEvent
{
	public int courseId;

	public DownloadEvents$PauseCourseDownloadEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

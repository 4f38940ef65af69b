package com.obsalia.course.download;

/**
 * Built by resumeCourseDownload, then posted, or held until the service runs.
 */
public class DownloadEvents$ResumeCourseDownloadEvent
{
	public int courseId;

	public DownloadEvents$ResumeCourseDownloadEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

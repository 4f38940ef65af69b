package com.obsalia.course.download;

/*  Course Events  */

public class DownloadEvents$DeleteAllCourseVideosEvent
{
	/**
	 * Course whose downloaded videos are all deleted; sent or queued through dispatchOrQueue.
	 */
	public int courseId;

	public DownloadEvents$DeleteAllCourseVideosEvent(int courseId)
	{
		this.courseId = courseId;
	}
}

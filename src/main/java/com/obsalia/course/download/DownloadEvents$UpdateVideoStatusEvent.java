package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Listeners receive video.duplicate() along with the video's own CourseID.
 */
public class DownloadEvents$UpdateVideoStatusEvent
{
	public Video video;

	public DownloadEvents$UpdateVideoStatusEvent(Video video)
	{
		this.video = video;
	}
}

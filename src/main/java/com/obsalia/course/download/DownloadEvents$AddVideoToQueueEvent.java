package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Command to queue one video; it carries the whole video object.
 */
public class DownloadEvents$AddVideoToQueueEvent
{
	public Video video;

	public DownloadEvents$AddVideoToQueueEvent(Video video)
	{
		this.video = video;
	}
}

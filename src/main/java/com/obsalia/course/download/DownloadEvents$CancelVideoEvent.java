package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Command to cancel one video; it carries the video object, not an id.
 */
public class DownloadEvents$CancelVideoEvent
{
	public Video video;

	public DownloadEvents$CancelVideoEvent(Video video)
	{
		this.video = video;
	}
}

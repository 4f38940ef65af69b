package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Listeners receive video.duplicate() through onVideoRemoved.
 */
public class DownloadEvents$VideoDeletedEvent
{
	public Video video;

	public DownloadEvents$VideoDeletedEvent(Video video)
	{
		this.video = video;
	}
}

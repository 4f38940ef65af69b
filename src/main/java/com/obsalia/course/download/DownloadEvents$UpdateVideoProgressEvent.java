package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Listeners receive the result of video.duplicate(), not this posted instance.
 */
public class DownloadEvents$UpdateVideoProgressEvent
{
	public Video video;

	public DownloadEvents$UpdateVideoProgressEvent(Video video)
	{
		this.video = video;
	}
}

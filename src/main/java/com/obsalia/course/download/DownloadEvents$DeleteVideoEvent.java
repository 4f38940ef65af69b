package com.obsalia.course.download;

import com.obsalia.model.Video;

/*    Single Video Events     */

public class DownloadEvents$DeleteVideoEvent
{
	/**
	 * Command to delete one video's download; it carries the full video object.
	 */
	public Video video;

	public DownloadEvents$DeleteVideoEvent(Video video)
	{
		this.video = video;
	}
}

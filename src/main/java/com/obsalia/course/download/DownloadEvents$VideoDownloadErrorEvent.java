package com.obsalia.course.download;

import com.obsalia.model.Video;

public class DownloadEvents$VideoDownloadErrorEvent
{
	public Video video;
	/**
	 * 100 selects the missing-file message and 110 the DRM message; other codes show a null
	 * message.
	 */
	public int errorCode;

	public DownloadEvents$VideoDownloadErrorEvent(Video video, int errorCode)
	{
		this.video = video;
		this.errorCode = errorCode;
	}
}

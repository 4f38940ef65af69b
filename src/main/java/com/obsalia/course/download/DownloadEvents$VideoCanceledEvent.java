package com.obsalia.course.download;

import com.obsalia.model.Video;

/**
 * Has no constructor, so video is set afterwards; the handler ignores a null video.
 */
public class DownloadEvents$VideoCanceledEvent
{
	public Video video;
}

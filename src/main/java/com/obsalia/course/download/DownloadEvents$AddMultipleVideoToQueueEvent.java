package com.obsalia.course.download;

import com.obsalia.model.Video;

import java.util.ArrayList;

/**
 * Carries a batch of videos; the constructor keeps the caller's list.
 */
public class DownloadEvents$AddMultipleVideoToQueueEvent
{
	public ArrayList<Video> videos;

	public DownloadEvents$AddMultipleVideoToQueueEvent(ArrayList<Video> videos)
	{
		this.videos = videos;
	}
}

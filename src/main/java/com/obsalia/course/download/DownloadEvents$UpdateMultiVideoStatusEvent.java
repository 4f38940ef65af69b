package com.obsalia.course.download;

import com.obsalia.model.Video;

import java.util.ArrayList;

public class DownloadEvents$UpdateMultiVideoStatusEvent
{

	/**
	 * A negative courseId marks a video list that may span several courses.
	 */
	public int courseId;
	public ArrayList<Video> videos;

	public DownloadEvents$UpdateMultiVideoStatusEvent(int courseId, ArrayList<Video> videos)
	{
		this.courseId = courseId;
		this.videos = videos;
	}
}

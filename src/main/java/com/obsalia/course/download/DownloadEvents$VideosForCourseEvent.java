package com.obsalia.course.download;

import com.obsalia.model.Video;

import java.util.ArrayList;

/**
 * The list is passed to onVideosLoaded as is, without duplicating each video.
 */
public class DownloadEvents$VideosForCourseEvent
{
	public int courseId;
	public ArrayList<Video> videos;

	public DownloadEvents$VideosForCourseEvent(int courseId, ArrayList<Video> videos)
	{
		this.courseId = courseId;
		this.videos = videos;
	}
}

/*
 * Resets a course's unfinished videos to DOWNLOAD_NONE and drops all of that course's rows from
 * the download database.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

import java.util.ArrayList;

public class CancelCourseDownloadTask extends CustomTask {

	@Override
	public Object doInBackground(Object[] objects) {
		return cancelCourseVideos((Integer) objects[0]);
	}

	/**
	 * Static so that DeleteVideosTask can call it directly. The list is read before
	 * removeCourseVideos, so the returned objects describe what was queued, and complete videos
	 * keep their status.
	 */
	public static ArrayList<Video> cancelCourseVideos(int courseId) {
		final ArrayList<Video> videos = DownloadDB.getInstance().getVideosForCourse(courseId);
		for (Video video : videos) {
			if (video.getDownloadStatus() != Video.DOWNLOAD_COMPLETE) {
				video.setDownloadStatus(Video.DOWNLOAD_NONE);
			}
		}
		DownloadDB.getInstance().removeCourseVideos(courseId);
		return videos;
	}

}

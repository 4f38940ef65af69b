/*
 * Cancels one queued video: it marks the video DOWNLOAD_NONE, removes its download-database row,
 * and returns true when other videos of the same course are still in that database.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

public class CancelVideoDownloadTask extends CustomTask {

	@Override
	public Object doInBackground(Object[] objects) {
		Video video = (Video) objects[0];
		video.setDownloadStatus(Video.DOWNLOAD_NONE);
		DownloadDB.getInstance().removeVideo(video);
		return DownloadDB.getInstance().getVideosForCourse(video.CourseID).size() != 0;
	}
}

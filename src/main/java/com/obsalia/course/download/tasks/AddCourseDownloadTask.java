/*
 * Adds each video in the list passed as the first argument to the download database. It returns
 * true when at least one addVideoInProgress call returned 4. Each video whose call returned
 * anything else is marked DOWNLOAD_WAITING in memory.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

import java.util.ArrayList;

public class AddCourseDownloadTask extends CustomTask {
	@Override
	public Object doInBackground(Object[] objects) {
		ArrayList<Video> videosToDownload = (ArrayList<Video>) objects[0];
		boolean success = false;
		for (Video video : videosToDownload) {
			if (DownloadDB.getInstance().addVideoInProgress(video) == 4) {
				success = true;
			}
			else {
				video.setDownloadStatus(Video.DOWNLOAD_WAITING);
			}
		}
		return success;
	}
}

/*
 * Requeues the stored downloads that have status 5 or 1 as DOWNLOAD_WAITING, saving each one, and
 * returns those videos.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

import java.util.ArrayList;

public class ResumeAllInterruptedDownloadsTask extends CustomTask {
	public ResumeAllInterruptedDownloadsTask() {
		super();
	}

	@Override
	public Object doInBackground(final Object[] o) {
		return resumeInterruptedDownloads();
	}

	// set the stored downloads with status 5 or 1 back to status 1 and save them
	private static ArrayList<Video> resumeInterruptedDownloads() {
		// Any exception, even after some rows were already saved, makes the result null rather
		// than a partial list, so callers must handle null apart from an empty list.
		ArrayList<Video> videosToResume = null;
		try {
			videosToResume = DownloadDB.getInstance().getVideosByStatus(new int[]{5, 1});
			for (Video video : videosToResume) {
				video.setDownloadStatus(Video.DOWNLOAD_WAITING);
				DownloadDB.getInstance().updateVideoStatus(video);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			videosToResume = null;
		}
		return videosToResume;
	}
}

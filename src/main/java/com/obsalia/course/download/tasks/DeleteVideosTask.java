/*
 * Removes everything downloaded or queued for one course. It first cancels the course's queued
 * downloads through cancelCourseVideos, then deletes the course's offline files and records, and
 * returns the cancelled download list.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

public class DeleteVideosTask extends CustomTask {

	@Override
	public Object doInBackground(Object[] objects) {
		final Integer[] params = java.util.Arrays.copyOf(objects, objects.length, Integer[].class);
		final ArrayList<Video> videos = CancelCourseDownloadTask.cancelCourseVideos(params[0]);
		deleteCourseVideos(params[0]);
		return videos;
	}

	/**
	 * Status is reset for each video whatever File.delete returns, so a missing file does not
	 * block the cleanup. The method returns whatever deleteCourseOfflineVideos returns.
	 */
	public static int deleteCourseVideos(int courseId) {
		final ArrayList<Video> toDelete = CourseDB.getInstance().getOfflineVideosByCourse(courseId);
		for (Video video : toDelete) {
			final File f = new File(video.getOfflinePath());
			final boolean status = f.delete();
			Timber.d("Deleted video %s with status %s", f.getAbsolutePath(), status);
			video.setDownloadStatus(Video.DOWNLOAD_NONE);
		}
		return CourseDB.getInstance().deleteCourseOfflineVideos(courseId);
	}
}

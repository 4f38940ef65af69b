/*
 * Marks every download-database row of the given course DOWNLOAD_PAUSED and returns true when more
 * than zero rows are reported updated.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

public class PauseCourseDownloadTask extends CustomTask {
	public PauseCourseDownloadTask() {
		super();
	}

	@Override
	public Object doInBackground(final Object[] o) {
		final int courseId = (Integer) o[0];
		return DownloadDB.getInstance().updateStatusByCourse(courseId, Video.DOWNLOAD_PAUSED) > 0;
	}
}

/*
 * Reports whether anything is downloaded or downloading. It counts offline videos in CourseDB and
 * queries the download database's in-progress count only when that count is zero.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;

public class HasDownloadsTask extends CustomTask {
	public HasDownloadsTask(BaseActivity activity) {
		super(activity);
	}

	@Override
	public Object doInBackground(final Object[] objects) {
		boolean hasDownloads = CourseDB.getInstance().getOfflineVideoCount() > 0;
		if (!hasDownloads) { // if there are no offline videos, check the download database
			hasDownloads = DownloadDB.getInstance().countAllInProgress() > 0;
		}
		return hasDownloads;
	}
}

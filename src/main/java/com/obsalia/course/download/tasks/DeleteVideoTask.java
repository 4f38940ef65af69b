/*
 * Deletes the offline file of one video and, only if the delete succeeds, removes its offline
 * record and marks it DOWNLOAD_NONE.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;

import java.io.File;

import timber.log.Timber;

public class DeleteVideoTask extends CustomTask {

	@Override
	public Object doInBackground(Object[] objects) {
		return deleteVideoFile(java.util.Arrays.copyOf(objects, objects.length, Video[].class));
	}

	private static Boolean deleteVideoFile(Video... videos) {
		boolean result = false;
		try {
			final File f = new File(videos[0].getOfflinePath());
			final boolean status = f.delete();
			Timber.d("Deleted video %s with status %s", f.getAbsolutePath(), status);
			// A false result from File.delete, such as for a file that is already gone, leaves the
			// record and status unchanged. Only videos[0] is handled, and an empty array or any
			// exception gives false.
			if (status) {
				CourseDB.getInstance().deleteOfflineVideo(videos[0]);
				videos[0].setDownloadStatus(Video.DOWNLOAD_NONE);
				result = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

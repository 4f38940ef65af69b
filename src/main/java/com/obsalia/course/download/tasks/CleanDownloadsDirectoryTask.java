package com.obsalia.course.download.tasks;

import android.app.Application;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;
import com.obsalia.infra.utilities.Utilities;

import java.io.File;
import java.util.ArrayList;

public class CleanDownloadsDirectoryTask extends CustomTask {

	// The upgrade hands in the app and its course DB; the cleanup reads the offline videos through
	// CourseDB.getInstance(), which is the same database once it is open.
	public CleanDownloadsDirectoryTask(Application application, CourseDB courseDB) {
	}

	@Override
	public Object doInBackground(Object[] objects) {
		return runCleanup();
	}

	// perform directory cleanup
	private static Void runCleanup() {
		deleteUnusedFiles();
		return null;
	}

	// delete the files in the videos directory that no offline video in the database points to
	public static void deleteUnusedFiles() {
		try {
			final ArrayList<Video> videos = CourseDB.getInstance().getAllOfflineVideos();
			final ArrayList<String> videosPaths = new ArrayList<String>();
			for (Video video : videos) {
				videosPaths.add(video.getOfflinePath());
			}
			final ArrayList<String> videoDirectories = Utilities.listFilesRecursive(DownloadHelper.getVideosDirectory());
			for (String directory : videoDirectories) {
				if (!videosPaths.contains(directory)) {
					// A failure on one file is only printed, and the loop moves on to the next
					// file.
					try {
						(new File(directory)).delete();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

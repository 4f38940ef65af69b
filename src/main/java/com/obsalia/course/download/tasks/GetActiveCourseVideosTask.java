/*
 * Returns the download-database videos for the course id passed as the first argument; a null id
 * fails when it is unboxed.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.storage.DownloadDB;

public class GetActiveCourseVideosTask extends CustomTask {
	@Override
	public Object doInBackground(Object[] objects) {
		Integer[] params = {(Integer) objects[0]};
		int courseId = params[0];
		return DownloadDB.getInstance().getVideosForCourse(courseId);
	}
}

/*
 * Computes a course's download size through DownloadHelper in the background, with the course id
 * as the first argument. The three constructors differ only in which owner, if any, they hand to
 * CustomTask.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.course.download.DownloadHelper;

public class GetOfflineVideosSizeTask extends CustomTask {
	public GetOfflineVideosSizeTask() {
		super();
	}

	public GetOfflineVideosSizeTask(BaseActivity activity) {
		super(activity);
	}

	public GetOfflineVideosSizeTask(BaseFragment fragment) {
		super(fragment);
	}

	@Override
	public Object doInBackground(Object[] objects) {
		return DownloadHelper.getCourseDownloadSize((Integer) objects[0]);
	}
}

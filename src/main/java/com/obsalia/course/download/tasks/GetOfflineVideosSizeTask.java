package com.obsalia.course.download.tasks;

import com.obsalia.core.BaseActivity;
import com.obsalia.core.BaseFragment;
import com.obsalia.core.tasks.CustomTask;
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
	protected Object doInBackground(Object[] objects) {
		// Expects a single course id as the first parameter. Returns the download size that
		// DownloadHelper reports for that course.
		return DownloadHelper.getCourseDownloadSize(((Integer[]) objects)[0]);
	}
}

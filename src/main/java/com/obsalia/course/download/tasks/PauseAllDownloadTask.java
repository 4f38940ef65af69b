/*
 * Sets the status of every download-database row, with an empty exception list, and returns true
 * when the update reports more than zero rows.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.storage.DownloadDB;

public class PauseAllDownloadTask extends CustomTask {
	private boolean interruptedOnly = false;

	/**
	 * Only the choice of this overload matters: it makes the task write 5 instead of 4, whatever
	 * byte is passed.
	 */
	public PauseAllDownloadTask(byte bitwise) {
		super();
		interruptedOnly = true;
	}

	public PauseAllDownloadTask() {
		super();
	}

	@Override
	public Object doInBackground(final Object[] objects) {
		return DownloadDB.getInstance().updateStatusExcept((this.interruptedOnly ? 5 : 4), new int[0]) > 0;
	}

}

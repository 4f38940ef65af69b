/*
 * Callbacks the download list adapter fires when a video's download, delete or cancel control is
 * clicked.
 */
package com.obsalia.course.download;

import com.obsalia.infra.model.Video;

public interface OnDownloadListListener {
	public void onDownloadRequested(final Video video);
	public void onDeleteRequested(final Video video);
	public void onCancelRequested(final Video video);
}

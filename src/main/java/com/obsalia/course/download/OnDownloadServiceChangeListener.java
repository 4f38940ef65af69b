/*
 * Every callback has an empty body, so any event a subclass does not override is dropped without
 * effect. Payloads carry the affected Video, a course id with its video list, or an error string.
 * Start, pause, resume, cancel, empty queue, stop and update events carry nothing.
 */
package com.obsalia.course.download;

import com.obsalia.infra.model.Video;

import java.util.ArrayList;

/**
* Download service callbacks; override the ones you want to monitor
*/
public abstract class OnDownloadServiceChangeListener {
	public void onVideoStatusChanged(int status, Video video) {}

	public void onVideosLoaded(int courseId, ArrayList<Video> videoList) {}

	public void onErrorReceived(String error) {}

	public void onDownloadsStarted() {}

	public void onDownloadsPaused() {}

	public void onQueueEmpty() {}

	public void onDownloadsResumed() {}

	public void onVideoRemoved(Video video) {}

	public void onVideoUpdated(Video video) {}

	public void onServiceStopped() {}

	public void onCourseVideosChanged(int courseId, ArrayList<Video> videos) {}

	public void onDownloadsCancelled() {}

	public void onUpdate(){};
}

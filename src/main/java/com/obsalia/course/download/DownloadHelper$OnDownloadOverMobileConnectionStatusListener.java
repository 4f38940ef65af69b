package com.obsalia.course.download;

/**
 * Receives the user's answer after confirmDownloadOverMobile has returned false.
 */
public interface DownloadHelper$OnDownloadOverMobileConnectionStatusListener
{
	void onConnectionAllowed();

	void onConnectionDenied();
}

package com.obsalia.course.download;

/*  Helper / Misc Events  */

public class DownloadEvents$GeneralErrorEvent
{
	/**
	 * Free-text message that goes to the listener's onErrorReceived without changes.
	 */
	public String message;

	public DownloadEvents$GeneralErrorEvent(String message)
	{
		this.message = message;
	}
}

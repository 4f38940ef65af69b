package com.obsalia.course.download;

/**
 * Makes DownloadServiceCommunication flush the commands it queued while the service started.
 */
public class DownloadEvents$DownloadServiceUpAndRunningEvent
{
}

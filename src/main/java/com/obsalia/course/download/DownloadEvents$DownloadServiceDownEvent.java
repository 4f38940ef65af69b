package com.obsalia.course.download;

/**
 * DownloadServiceCommunication subscribes to this but takes no action on it.
 */
public class DownloadEvents$DownloadServiceDownEvent
{
}

package com.obsalia.course.download;

/**
 * DownloadServiceCommunication answers this with the listener's general onUpdate callback.
 */
public class DownloadEvents$AllDownloadsResumedEvent
{
}

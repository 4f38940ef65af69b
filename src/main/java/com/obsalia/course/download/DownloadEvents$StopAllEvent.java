package com.obsalia.course.download;

/**
 * Carries no data; the event type by itself is the whole command.
 */
public class DownloadEvents$StopAllEvent
{
}

package com.obsalia.course.download;

/*  Queue Events  */

public class DownloadEvents$AllDownloadsPausedEvent
{
}

/*
 * Background task that stops all downloads, then deletes every offline video file, clears the
 * course database and removes unused files from the downloads directory. It returns true on
 * success and false if the bulk steps throw.
 */
package com.obsalia.settings;

import com.obsalia.Session;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.course.download.DownloadEvents;
import com.obsalia.course.download.tasks.CleanDownloadsDirectoryTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class DeleteAllVideos extends CustomTask {
    @Override
    public Object doInBackground(Object[] objArr) {
        return deleteVideos();
    }

    @Override
    protected void onPreExecute() {
        // A failure while handing the stop event to EventBus.getDefault().post is printed and
        // ignored, so super.onPreExecute still runs.
        try {
            EventBus.getDefault().post(new DownloadEvents.StopAllEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    private static Boolean deleteVideos() {
        Boolean bool = false;
        try {
            ArrayList<Video> allOfflineVideos = CourseDB.getInstance().getAllOfflineVideos();
            for (int i = 0; i < allOfflineVideos.size(); i++) {
                // Per-video errors are caught inside the loop, so one bad file or record does not
                // stop the rest from being processed.
                try {
                    Video video = allOfflineVideos.get(i);
                    if (video.isAvailableOffline()) {
                        new File(video.getOfflinePath()).delete();
                    }
                    video.setDownloadStatus(Video.DOWNLOAD_NONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set before clearAll; if clearAll or the directory cleanup throws, needsRefresh stays
            // true while the method returns false.
            Session.get().needsRefresh = true;
            CourseDB.getInstance().clearAll();
            CleanDownloadsDirectoryTask.deleteUnusedFiles();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return bool;
        }
    }
}

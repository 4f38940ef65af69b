/*
 * Task that gathers the offline state for SettingsFragment: whether any downloads are in progress
 * or finished, and a size for the external downloads directory. Both are packed into an
 * OfflineInfo that is returned as the task result.
 */
package com.obsalia.settings;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;
import com.obsalia.storage.StorageHelper;

import java.io.File;

import org.apache.commons.io.FileUtils;

class SettingsFragment$HasDownloadedCourses extends CustomTask {
    final SettingsFragment fragment;

    SettingsFragment$HasDownloadedCourses(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return collectInfo();
    }

    private SettingsFragment$OfflineInfo collectInfo() {
        SettingsFragment$OfflineInfo info = new SettingsFragment$OfflineInfo(this.fragment);
        boolean hasDownloadsInProgress = DownloadDB.getInstance().countVideosInProgress() > 0;
        boolean hasOfflineVideos = CourseDB.getInstance().getOfflineVideoCount() > 0;
        // True if either count is positive; for example, with 0 videos in progress and 3 offline
        // videos, hasDownloads is true.
        info.hasDownloads = hasDownloadsInProgress || hasOfflineVideos;
        try {
            // Stores the long that FileUtils.c returns for the external directory; any exception
            // is printed and leaves sizeBytes at 0, while hasDownloads is still returned.
            info.sizeBytes = FileUtils.sizeOfDirectory(new File(StorageHelper.getExternalDirPath(this.fragment.getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}

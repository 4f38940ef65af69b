/*
 * Works out, as a background task, one course's download state and returns it as a
 * CourseDownloadStatus. It combines the course's offline-video count from CourseDB with its
 * in-progress videos from DownloadDB. The constructor supplies the activity to CustomTask along
 * with both stores, and doInBackground expects the Course as its first parameter.
 */
package com.obsalia.course.download.tasks;

import android.support.annotation.NonNull;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;

import java.util.ArrayList;

public class CheckCourseDownloadStatusTask extends CustomTask {
    /**
     * Every flag starts false, and doInBackground sets only the ones the stores support.
     */
    public static class CourseDownloadStatus {
        public boolean hasDownloads;
        public boolean hasActiveDownloads;
        public boolean hasPausedDownloads;
        public boolean hasInterruptedDownloads;
        public boolean canDownload;

        @Override
        public String toString() {
            return "hasDownloads: " + hasDownloads + ", hasActiveDownloads:" + hasActiveDownloads + ", hasPausedDownloads:" + hasPausedDownloads + ", hasInterruptedDownloads:" + hasInterruptedDownloads + ", canDownload:" + canDownload;
        }
    }

    @NonNull
    private final CourseDB courseDb;
    @NonNull
    private final DownloadDB downloadDb;

    @Override
    public Object doInBackground(Object[] params) {
        // Only the first parameter is read, and it must be a Course.
        Course course = (Course) params[0];

        CourseDownloadStatus status = new CourseDownloadStatus();

        // Any positive offline count sets hasDownloads, and the same count later feeds
        // canDownload.
        int deletableVideos = courseDb.countOfflineVideosForCourse(course.ID);
        status.hasDownloads = deletableVideos > 0;

        ArrayList<Video> videos = downloadDb.getVideosInProgress(course.ID);
        int inProgress = 0;
        // Videos returned with a status other than waiting, paused or interrupted set no flag and
        // add nothing to inProgress.
        for(Video v : videos) {
            if (v.getDownloadStatus() == Video.DOWNLOAD_WAITING) {
                status.hasActiveDownloads = true;
                inProgress++;
            }
            if (v.getDownloadStatus() == Video.DOWNLOAD_PAUSED) {
                status.hasPausedDownloads = true;
                inProgress++;
            }
            if (v.getDownloadStatus() == Video.DOWNLOAD_INTERRUPTED) {
                status.hasInterruptedDownloads = true;
                inProgress++;
            }
        }
        // This compares counts only, not individual videos. For example, a 10-video course with 6
        // offline and 2 waiting gives 8, not 10, so canDownload is true. With 6 offline and 4
        // paused the total is 10, so it is false.
        status.canDownload = deletableVideos + inProgress != course.getVideos().size();

        return status;
    }

    /**
     * Both stores are kept for later calls to doInBackground rather than queried here.
     */
    public CheckCourseDownloadStatusTask(
            @NonNull BaseActivity activity,
            @NonNull CourseDB courseDB,
            @NonNull DownloadDB downloadDB) {
        super(activity);
        this.courseDb = courseDB;
        this.downloadDb = downloadDB;
    }
}

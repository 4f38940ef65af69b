/*
 * Puts every stored video of one course back into the waiting download state, on the loaded Video
 * objects and for the whole course in the download database, and returns those updated videos as
 * the background result.
 */
package com.obsalia.course.download.tasks;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.DownloadDB;

import java.util.ArrayList;

public class ResumeCourseDownloadTask extends CustomTask {
    @Override
    public Object doInBackground(Object[] params) {
        // The first parameter must be the course id (an Integer); anything else throws
        // ClassCastException.
        int courseId = (Integer) params[0];
        ArrayList<Video> list = DownloadDB.getInstance().getVideosForCourse(courseId);

        for (Video video : list) {
            video.setDownloadStatus(Video.DOWNLOAD_WAITING);
        }
        DownloadDB.getInstance().updateStatusByCourse(courseId, Video.DOWNLOAD_WAITING);

        return list;
    }
}

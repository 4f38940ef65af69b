/*
 * Deletes the stored videos of each course in a list on a background task. It returns a Boolean
 * that is true only if every course's deletion call returned a nonzero value.
 */
package com.obsalia.courses.downloaded;

import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.course.download.tasks.DeleteVideosTask;
import com.obsalia.infra.model.Course;

import java.util.ArrayList;

public class DeleteDownloadedCoursesTask extends CustomTask {

    protected final ArrayList<Course> courses;

    public DeleteDownloadedCoursesTask(ArrayList<Course> courses) {
        this.courses = courses;
    }

    @Override
    public Object doInBackground(Object... params) {
        // An empty list returns true.
        boolean allDeleted = true;

        for (Course course : courses) {
            boolean afterDelete = DeleteVideosTask.deleteCourseVideos(course.ID) != 0;
            // Once the flag is false it stays false, but the loop still deletes every remaining
            // course. For example, results 5, 0, 2 give true, false, false.
            allDeleted = allDeleted ? afterDelete : false;
        }

        return allDeleted;
    }
}

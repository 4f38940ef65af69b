/*
 * On a background thread, passes the given course to CourseDB.setCourseOfflineVideos2() and
 * returns that same course object to the caller; only the first parameter is used.
 */
package com.obsalia.course;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Course;
import com.obsalia.storage.CourseDB;

public class UpdateCourseFromDB extends CustomTask<Course, Object, Course>
{
    public UpdateCourseFromDB(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public Course doInBackground(Course... params)
    {
        Course course = params[0];

        CourseDB.getInstance().setCourseOfflineVideos2(course);
        return course;
    }
}

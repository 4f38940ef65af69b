/*
 * Loads one course from the local course database on a background thread, using the course ID
 * passed as the first parameter; any further parameters are ignored.
 */
package com.obsalia.course;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Course;
import com.obsalia.storage.CourseDB;

public class GetCourseFromDBTask extends CustomTask<Integer, Object, Course>
{
    public GetCourseFromDBTask(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public Course doInBackground(Integer... params)
    {
        return CourseDB.getInstance().getCourse(params[0]);
    }
}

package com.obsalia.course;

import com.obsalia.core.BaseActivity;
import com.obsalia.core.tasks.CustomTask;
import com.obsalia.model.Course;
import com.obsalia.storage.CourseDB;

public class GetCourseFromDBTask extends CustomTask<Integer, Object, Course>
{
    /**
     * Only the first argument is read. It is the ID passed to CourseDB.getCourse.
     */
    public GetCourseFromDBTask(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    protected Course doInBackground(Integer... params)
    {
        return CourseDB.getInstance().getCourse(params[0]);
    }
}

/*
 * Reads the offline courses from CourseDB in the background and returns them in two shapes:
 * ListItem wrappers for binding and a SparseArray keyed by course ID for lookup by service
 * callbacks. Both hold the same Course objects, so an edit made through the map also shows in the
 * list.
 */
package com.obsalia.courses.downloaded;

import android.util.SparseArray;

import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.storage.CourseDB;

import java.util.ArrayList;

public class GetDownloadedCourses
        extends CustomTask
{
    /**
     * Passed to getOfflineCourses; true unless a subclass changes it.
     */
    protected boolean sorted = true;

    public GetDownloadedCourses(BaseFragment fragment)
    {
        super(fragment);
    }

    /**
     * @param params not used
     */
    @Override
    public Object doInBackground(Object[] params)
    {
        CourseDB.getInstance();
        ArrayList<Course> courses = CourseDB.getOfflineCourses(sorted);

        // The courses as list items, and a map from course id to course
        ArrayList<ListItem> listCourses = new ArrayList<>();
        SparseArray mapCourses = new SparseArray();
        for (Course course : courses) {
            listCourses.add(new ListItem(course));
            // append falls back to put for a key not above the last one, so a repeated ID keeps
            // the later course in the map while the list holds both.
            mapCourses.append(course.ID, course);
        }

        SparseArray result = new SparseArray(2);
        result.put(0, listCourses);
        result.put(1, mapCourses);
        return result;
    }
}

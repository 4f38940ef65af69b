/*
 * Turns an API response's root object into a list of courses by converting each field value with
 * the app's object mapper and keeping only titled ones.
 */
package com.obsalia.course;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class SuggestedCoursesResponseHandler extends BaseResponseHandler {

    public SuggestedCoursesResponseHandler(@NonNull Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(@NonNull APIResponse response) {
        return parseCourses(response);
    }

    private ArrayList<Course> parseCourses(@NonNull APIResponse response){
        ArrayList<Course> courses = new ArrayList<>();
        try {
            for (Iterator<String> names = response.root.fieldNames(); names.hasNext();) {
                // A value that fails to convert is skipped, so one bad entry does not drop the
                // others.
                try {
                    Course course = getApp().getObjectMapper().convertValue(response.root.get(names.next()), Course.class);
                    // For example, three fields with one untitled course yield two courses.
                    if(course.getTitle() != null) {
                        course.clearNonEssentialData();
                        courses.add(course);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return courses;
    }
}

/*
 * Turns an API response into course list items: the response's JSON node is converted with the
 * app's Jackson ObjectMapper into Course objects, and each one is wrapped in a ListItem. A
 * conversion failure is printed, and an empty list is returned instead of an error.
 */
package com.obsalia.courses;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.network.BaseResponseHandler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CourseItemResponseHandler extends BaseResponseHandler {
    public CourseItemResponseHandler(Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(APIResponse response) {
        return parseCourses(response);
    }

    private ArrayList<ListItem> parseCourses(APIResponse response) {
        ArrayList<ListItem> itemList = new ArrayList<>();
        try {
            // convertValue throws IllegalArgumentException when the node does not map to a list of
            // courses; nothing has been added at that point, so the caller gets an empty list.
            ArrayList<Course> courseList = (ArrayList<Course>) App.getObjectMapper().convertValue(
                    response.node,
                    new TypeReference<List<Course>>() {
                    });

            for (int i = 0; i < courseList.size(); i++) {
                Course course = courseList.get(i);
                itemList.add(new ListItem(course));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return itemList;
    }
}

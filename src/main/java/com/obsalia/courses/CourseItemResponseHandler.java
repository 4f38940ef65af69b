package com.obsalia.courses;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.api.APIResponse;
import com.obsalia.model.Course;
import com.obsalia.model.ListItem;
import com.obsalia.net.BaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class CourseItemResponseHandler extends BaseResponseHandler {
    @Override
    public final Object handleResponse(APIResponse response) {
        return parseCourses(response);
    }

    /**
     * Never returns null. If the node cannot be converted, the exception is logged and an empty
     * list comes back. Otherwise each course is wrapped in a ListItem in response order.
     */
    private ArrayList<ListItem> parseCourses(APIResponse response) {
        ArrayList<ListItem> itemList = new ArrayList<>();
        try {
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

/*
 * Maps the Courses array of a search response into ListItem wrappers around Course objects, using
 * the app's Jackson ObjectMapper.
 */
package com.obsalia.search;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.network.BaseResponseHandler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SearchCoursesResponseHandler extends BaseResponseHandler {
    public SearchCoursesResponseHandler(Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(final APIResponse apiResponse) {
        return parseCourses(apiResponse);
    }

    private ArrayList<ListItem> parseCourses(final APIResponse apiResponse) {
        // Created before the try, so a failure returns an empty list rather than null.
        final ArrayList<ListItem> listItems = new ArrayList<>();
        try {
            ArrayList<Course> courses;
            courses = App.getObjectMapper().convertValue(apiResponse.node.get("Courses"),
                    new TypeReference<List<Course>>() {
                    });

            for (int i = 0; i < courses.size(); i++) {
                listItems.add(new ListItem(courses.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listItems;
    }
}

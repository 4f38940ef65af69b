/*
 * Turns a discover API response into a map of course lists keyed by section code. handleResponse
 * hands the response straight to groupCourses. groupCourses walks each top-level field of the JSON
 * tree and converts each non-empty field whose name contains "11", "12", "13" or "14" into a
 * Course list, using the app's shared object mapper. It then passes the "12" list, the "11" list
 * and the column count to Utilities.removeCourses and stores the result back under "12".
 */
package com.obsalia.discover;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.app.SectionFragment;
import com.obsalia.infra.model.Course;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class DiscoverResponseHandler extends BaseResponseHandler {

    @Override
    public final Object handleResponse(APIResponse response) {
        return groupCourses(response);
    }

    public DiscoverResponseHandler() {
    }

    /**
     * Returns a map holding any subset of the keys "11" to "14". A key is absent when no matching
     * field was non-empty or its conversion failed, and the map comes back empty or partly filled
     * if the walk itself throws.
     */
    private HashMap<String, ArrayList<?>> groupCourses(APIResponse apiResponse) {
        HashMap<String, ArrayList<?>> coursesBySection = new HashMap<>();
        try {
            Iterator<String> it = apiResponse.node.fieldNames();
            while (it.hasNext()) {
                String key = it.next();
                // Jackson's size() is the element count for arrays and objects and 0 for scalar
                // values, so empty lists and plain values are skipped.
                if (apiResponse.node.get(key).size() > 0) {
                    // The checks run in this order, so a name containing both "11" and "12" lands
                    // under "11". A later field matching the same code replaces the earlier list.
                    if (key.contains("11")) {
                        try {
                            ArrayList<Course> list;
                            list = App.getObjectMapper().convertValue(
                                    apiResponse.node.get(key),
                                    new TypeReference<ArrayList<Course>>() {
                                    });
                            coursesBySection.put("11", list);
                        } catch (Exception e) {
                            // A field that fails to convert is logged and skipped, leaving the
                            // other sections as they are.
                            e.printStackTrace();
                        }
                    } else if (key.contains("12")) {
                        try {
                            ArrayList<Course> list;
                            list = App.getObjectMapper().convertValue(
                                    apiResponse.node.get(key),
                                    new TypeReference<ArrayList<Course>>() {
                                    });
                            coursesBySection.put("12", list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (key.contains("13")) {
                        try {
                            ArrayList<Course> list;
                            list = App.getObjectMapper().convertValue(
                                    apiResponse.node.get(key),
                                    new TypeReference<ArrayList<Course>>() {
                                    });
                            coursesBySection.put("13", list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (key.contains("14")) {
                        try {
                            ArrayList<Course> list;
                            list = App.getObjectMapper().convertValue(
                                    apiResponse.node.get(key),
                                    new TypeReference<ArrayList<Course>>() {
                                    });
                            coursesBySection.put("14", list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            ArrayList<Course> newCourses = (ArrayList<Course>) coursesBySection.get("11");
            ArrayList<Course> learnSomethingNewCourses = (ArrayList<Course>) coursesBySection.get("12");
            // The "12" list is only rewritten when both sections arrived; otherwise it keeps the
            // converted list unchanged.
            if (newCourses != null && learnSomethingNewCourses != null) {
                ArrayList<Course> learnSomethingNewWithoutNew = Utilities.removeCourses(learnSomethingNewCourses, newCourses, 1 * SectionFragment.getColumnCount());
                coursesBySection.put("12", learnSomethingNewWithoutNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coursesBySection;
    }

}

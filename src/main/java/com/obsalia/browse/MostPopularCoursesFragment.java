/*
 * Lists a category's most popular courses as a CoursesFragment variant. fetchRemote queries the
 * most-popular endpoint for the current category and page window. Sorting is switched off both by
 * clearing sortEnabled and by hiding the sort menu item.
 */
package com.obsalia.browse;

import com.obsalia.R;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.CacheOverrideInfo;

/**
 * Lists the most popular courses of a category.
 */
public class MostPopularCoursesFragment extends CoursesFragment {

    //=================================
    // Lifecycle
    //=================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so it overrides whatever the base class assigned.
        sortEnabled = false;
    }


    //=================================
    // Methods
    //=================================
    @Override
    public void fetchRemote() {
        // Nothing is fetched while no category is set.
        if (category != null) {
            WebClient request = getApi().w;
            // A null orderBy falls back to "ByDate" and a null sortDir to "desc". currentStart and
            // limit select the page of results.
            request.enqueueGetWithCache(APIEndpoint.getMostPopularCourses(category.ID),
                    RequestParams.forCategory(orderBy != null ? orderBy : "ByDate",
                            sortDir != null ? sortDir : "desc", category, currentStart, limit), createResponseHandler(), new CacheOverrideInfo());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hide sort
        MenuItem item = menu.findItem(R.id.action_sort_courses);
        // The menu may not contain the item, so it is hidden only when it is found.
        if (item != null) {
            item.setVisible(false);
        }
    }
}

/*
 * Lists the courses the user has bought, fetched page by page from the bought path with the shared
 * paged parameters. They are shown in a CourseLikeAdapter created on the first initAdapter call.
 * It records a screen view on start and clears the analytics custom dimension on stop, and it has
 * no selection or delete mode.
 */
package com.obsalia.v2b.courses;

import android.os.Bundle;

import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.courses.BaseCoursesFragment;
import com.obsalia.courses.CourseLikeAdapter;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.V2BRequestParams;

public class V2BBoughtCoursesFragment extends BaseCoursesFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetStart();
        hideBackground = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/mycourses/bought");
    }

    @Override
    public final void onStop() {
        // Here the custom dimension is cleared after super.onStop(), while the bookmarks fragment
        // clears it before.
        super.onStop();
        AnalyticsTracker.getInstance().clearCustomDimension();
    }

    @Override
    public final void fetchRemote() {
        // Uses currentStart and limit from the base fragment, so a negative value drops that
        // parameter from the request.
        getApi().w
                .enqueueGetWithCache(V2BAPIEndpoint.getBoughtPath(),
                        V2BRequestParams.createPagedParams(currentStart, limit),
                        createResponseHandler(), null);
    }

    @Override
    public final int getTitleRes() {
        return 2131165516;
    }

    @Override
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new CourseLikeAdapter<>(getActivity(), 256);
            recyclerView.setAdapter(adapter);
        }
    }

    public String getDisplayKey() {
        return "bought";
    }
}

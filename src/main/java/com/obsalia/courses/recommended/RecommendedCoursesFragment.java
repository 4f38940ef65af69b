/*
 * A course list fragment with the alternate background that fetches up to 30 recommended courses,
 * through the cache, from the recommendation endpoint, using the base class's response handler.
 */
package com.obsalia.courses.recommended;

import android.os.Bundle;

import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.net.HttpRequest;

public class RecommendedCoursesFragment extends CoursesFragment {
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).setAlternateBackground();

        // An adapter that survived view recreation is reattached to the new RecyclerView before
        // initAdapter runs.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initAdapter();
    }

    @Override
    public final void fetchRemote() {
        getApi().w.enqueueGetWithCache(
                APIEndpoint.getRecommend(),
                RequestParams.forLimitedCourses(30),
                createResponseHandler(), null);
    }
}

package com.obsalia.courses.recommended;

import android.os.Bundle;

import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.core.BaseActivity;
import com.obsalia.courses.CoursesFragment;
import com.obsalia.net.HttpRequest;

public class RecommendedCoursesFragment extends CoursesFragment {
    @Override
    public final void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        ((BaseActivity) j()).prepareScreen();

        // Reattaches an existing adapter to the newly created list before initAdapter runs.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initAdapter();
    }

    @Override
    protected final void checkLoadingState() {
        // Recommendations are limited to 30 courses and fetched through the cache.
        HttpRequest.create(getWebClient(), createResponseHandler()).getWithCache(
                APIEndpoint.getRecommend(),
                RequestParams.forLimitedCourses(30),
                null);
    }
}

package com.obsalia.courses.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.android.root.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.course.CourseIntents;
import com.obsalia.courses.BaseCoursesFragment;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.network.BaseResponseHandler;

/**
 * Paged list of courses the user has accessed. Date headers are inserted by the response handler,
 * not by the adapter.
 */
public class CoursesHistoryFragment extends BaseCoursesFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Paging restarts at the first page for every new instance, before the base setup runs.
        resetStart();
        super.onCreate(savedInstanceState);
        this.hideBackground = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/mycourses/history");
        // The retry counter goes back to 0 whenever this screen is shown; the dashboard sets it to
        // -3.
        Session.get().retryCount = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).showOverlay();
    }

    @Override
    public final void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().clearCustomDimension();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).setDefaultBackground();
        BaseRecyclerListFragment.applyDivider(getContext(), recyclerView);
    }

    @Override
    @LayoutRes
    public final BaseRecyclerView.BaseRecyclerType getRecyclerType() {
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR);
    }

    @Override
    public final void initAdapter() {
        // The adapter is created and attached only once per fragment.
        if (adapter == null) {
            adapter = new CoursesHistoryAdapter(getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void fetchRemote() {
        // Requests the page from currentStart with up to limit courses.
        getApi().w.enqueueGetWithCache(APIEndpoint.getUserHistory(),
                RequestParams.forPagedCourses(currentStart, limit),
                onShowOnlineOffline(), null);
    }

    @Override
    public final BaseResponseHandler<?> onShowOnlineOffline() {
        // The handler receives the loaded items so that a later page continues the header grouping
        // from the last loaded row.
        CoursesHistoryFragment$CoursesHistoryResponseHandler responseHandler = new CoursesHistoryFragment$CoursesHistoryResponseHandler(getActivity(), items);

        BaseResponseHandler.OnResponseListener responseListener = getResponseListener();
        responseHandler.listener = responseListener;

        return responseHandler;
    }

    @Override
    public final void onItemClick(View view, int position, ListItem data) {
        // Header rows are list items too; clicks on them are ignored.
        if (!data.isCourse()) {
            return;
        }

        Course item = data.getCourse();
        Intent intent = CourseIntents.buildIntent(getActivity(), item.getId(), item.Title, view);
        // Opening from history asks the course screen to resume playback.
        intent.putExtra("resumePlayback", true);
        getActivity().startActivity(intent);
    }

    @Override
    public final int getTitleRes() {
        return 2131165518;
    }

    @Override
    public final int getEmptyIconRes() {
        return 2130837710;
    }

    @Override
    public final ViewGroup getEmptyContainer() {
        if (getView() != null) {
            // The empty view goes inside a container of the fragment's view. There is none before
            // the view exists.
            return (ViewGroup) getView().findViewById(R.id.root_container);
        }

        return null;
    }

    @Override
    protected final int getRefreshButtonRes() {
        return 2130837599;

    }

    @Override
    public String getPageKey() {
        return "history_list";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1989) {
            resetItems();
        }
    }
}

/*
 * Shows the video results of a search on the second tab as an endless list, fetching pages from
 * the search endpoint with its query, order and sort. The terms come from the arguments bundle on
 * a fresh start, from saved state through restoreState, or from SearchEvent posts, which reset the
 * list and reload. SearchVideosResponseHandler parses each page into ListItem-wrapped videos that
 * the listener passes to bindItems, and tapping a row opens the video's course at that video.
 */
package com.obsalia.search;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.list.BaseEndlessListFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.course.CourseIntents;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.CacheOverrideInfo;

import java.util.ArrayList;

public class SearchVideosFragment extends BaseEndlessListFragment {
    private SearchVideosAdapter videoAdapter;
    private String searchQuery;
    private String searchOrder;
    private String searchSort;

    private void openVideo(final ListItem item) {
        // Opens the course screen at the tapped video, using the video's course id and course
        // title.
        final Video video = (Video) item.getObject();
        CourseIntents.startCourse(getActivity(), video.CourseID, video.CourseTitle, video.ID);
    }

    @Override
    public final void onItemClick(final View view, final int position, final Object object) {
        // Both click overloads lead to openVideo; the clicked object must be a ListItem holding a
        // Video.
        openVideo((ListItem) object);
    }

    @Override
    public final void onItemClick(final View view, final int position, final ModelBase object) {
        openVideo((ListItem) object);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging restarts before any load. The arguments bundle is read only when there is no saved
        // state; restoreState covers recreation.
        resetStart();
        if (savedInstanceState == null) {
            final Bundle bundle;
            bundle = getArguments();
            if (bundle != null) {
                searchQuery = bundle.getString(SearchManager.QUERY);
                searchOrder = bundle.getString("order");
                searchSort = bundle.getString("sort");
            }
        }
        busEnabled = true;
    }

    @Override
    public final void restoreState(final Bundle bundle) {
        // A null bundle keeps the current terms; otherwise the three fields are set before the
        // superclass restores the rest.
        if (bundle != null) {
            searchQuery = bundle.getString(SearchManager.QUERY);
            searchOrder = bundle.getString("order");
            searchSort = bundle.getString("sort");
        }
        super.restoreState(bundle);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseRecyclerListFragment.applyDivider(getContext(), recyclerView);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same three keys are used by the bundle read in onCreate and by restoreState.
        outState.putString(SearchManager.QUERY, searchQuery);
        outState.putString("order", searchOrder);
        outState.putString("sort", searchSort);
    }

    @Override
    public final ViewGroup getEmptyContainer() {
        // Null until the fragment has a view, so callers must handle a missing container.
        return getView() == null ? null : (ViewGroup) getView().findViewById(R.id.empty_list);
    }

    @Override
    public final int getTitleRes() {
        return 2131165638;
    }

    @Override
    public final int getEmptyIconRes() {
        return R.drawable.ic_empty_search;
    }

    public void onEvent(@NonNull final SearchEvent event) {
        // Only type 1 reloads, and every SearchEvent from its constructor has that type; params is
        // read as query, order, sort in the order SearchActivity adds them.
        if (event.type == 1) {
            final ArrayList<String> params;
            params = event.params;
            searchQuery = params.get(0);
            searchOrder = params.get(1);
            searchSort = params.get(2);
            resetState();
            loadData();
        }
    }

    @Override
    public final void initAdapter() {
        // Built only when absent; initViews nulls it, so each new view gets a fresh adapter
        // attached to the current recyclerView.
        if (videoAdapter == null) {
            videoAdapter = new SearchVideosAdapter(getActivity());
            recyclerView.setAdapter(videoAdapter);
        }
    }

    @NonNull
    @Override
    public final RecyclerViewAdapter getAdapter() {
        return videoAdapter;
    }

    @Override
    public final void initViews() {
        // Dropping the adapter makes the next initAdapter build a new one instead of keeping one
        // tied to an old view.
        videoAdapter = null;
    }

    @Override
    public final void fetchRemote() {
        // No request and no analytics event for a null or empty query.
        if (searchQuery == null || searchQuery.length() == 0) {
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("search", "videos", searchQuery);
        final WebClient request;
        request = getApi().w;
        final RequestParams params;
        // currentStart and limit come from the base class and go into the request along with the
        // three search terms.
        params = RequestParams.forSearchVideos(searchQuery, searchOrder, searchSort,
                currentStart, limit);
        request.enqueueGetWithCache(APIEndpoint.getSearch(), params, createResponseHandler(), new CacheOverrideInfo());
    }

    @Override
    public final BaseResponseHandler<?> createResponseHandler() {
        final BaseResponseHandler self;
        self = new SearchVideosResponseHandler(getContext());
        // A new handler per request, wired to the listener below, which receives the parsed list.
        self.listener = getResponseListener();
        return self;
    }

    @Override
    public final BaseResponseHandler.OnResponseListener<ArrayList<ListItem>>
    getResponseListener() {
        return new BaseResponseHandler.OnResponseListener() {
            @Override
            public final void onResponse(final Object result) {
                final ArrayList<ListItem> listItems;
                // The result is the ArrayList of ListItem built by SearchVideosResponseHandler,
                // which the raw cast relies on.
                listItems = (ArrayList) result;
                bindItems(listItems);
            }

            @Override
            public final void onError(final Exception result) {
                // Any failure shows the base class's default loading error rather than binding
                // partial items.
                showDefaultLoadingError();
            }
        };
    }

    @Override
    protected final int getRefreshButtonRes() {
        return R.drawable.ic_empty_retry;
    }

    @Override
    public String getPageKey() {
        // Empty page key and no tracking here; the hosting SearchActivity tracks the search view
        // itself.
        return "";
    }

    public final boolean shouldTrack() {
        return false;
    }
}

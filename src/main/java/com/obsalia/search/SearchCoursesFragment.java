/*
 * Shows the course results of a search on the first tab, fetching pages from the search endpoint
 * with the query, order and sort it holds. These three values come from the arguments bundle on a
 * fresh start, from the saved bundle through restoreState on recreation, and from SearchEvent
 * posts when the filter changes, which reset the list and reload. SearchCoursesResponseHandler
 * parses responses into list items for a CoursesAdapter.
 */
package com.obsalia.search;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.courses.BaseCoursesFragment;
import com.obsalia.courses.CoursesAdapter;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.network.CacheOverrideInfo;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;

public class SearchCoursesFragment
        extends BaseCoursesFragment {
    private String searchQuery;
    private String searchOrder;
    private String searchSort;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging goes back to the start first; arguments are read only without saved state,
        // because restoreState supplies the values on recreation.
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
        hideBackground = true;
        busEnabled = true;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        // The filter menu is set up only when the host is a SearchActivity, so another host skips
        // it without a cast failure.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).initFilterMenu(3,
                    0);
        }
        // Divider drawable depends on whether the device counts as a phone.
        recyclerView.setDivider(getDividerDrawable(Utilities.isPhone(getActivity()), getActivity()),
                getDividerHeight(getContext()));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same three keys as the bundle read in onCreate and restoreState, so either path
        // restores the same values.
        outState.putString(SearchManager.QUERY, searchQuery);
        outState.putString("order", searchOrder);
        outState.putString("sort", searchSort);
    }

    @Override
    public final BaseResponseHandler<?> createResponseHandler() {
        // Each fetch builds a fresh handler wired to this fragment's response listener, which
        // receives the parsed list items.
        final BaseResponseHandler self;
        self = new SearchCoursesResponseHandler(getContext());
        self.listener = getResponseListener();
        return self;
    }

    @Override
    public final void fetchRemote() {
        // A null or empty query makes no request and sends no analytics event.
        if (searchQuery == null || searchQuery.length() == 0) {
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("search", "courses", searchQuery);
        final WebClient request;
        request = getApi().w;
        final RequestParams params;
        // currentStart and limit come from the base class and go into the request along with the
        // three search terms.
        params = RequestParams.forSearchCourses(searchQuery, searchOrder, searchSort,
                currentStart, limit);
        // Goes through the web client's cached GET path with a new CacheOverrideInfo on every
        // call.
        request.enqueueGetWithCache(APIEndpoint.getSearch(), params, createResponseHandler(), new CacheOverrideInfo());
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

    public void onEvent(@NonNull final SearchEvent event) {
        // Every SearchEvent built by its constructor has type 1; params must hold at least three
        // entries, query, order, sort, as SearchActivity fills it.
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
    public final int getTitleRes() {
        return 2131165638;
    }

    @Override
    public final int getEmptyIconRes() {
        return R.drawable.ic_empty_search;
    }

    @Override
    public final void initAdapter() {
        // Created once; later calls keep the existing adapter and its items.
        if (adapter == null) {
            adapter = new CoursesAdapter(getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected final int getRefreshButtonRes() {
        return R.drawable.ic_empty_retry;
    }

    /**
     * Empty page key and no tracking here; the hosting SearchActivity tracks the search view
     * itself.
     */
    @Override
    public String getPageKey() {
        return "";
    }

    public final boolean shouldTrack() {
        return false;
    }
}

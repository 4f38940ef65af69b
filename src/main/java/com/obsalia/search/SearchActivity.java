/*
 * Hosts a two-tab search screen. It reads the query from the launching intent, either a typed
 * search or a picked suggestion, records it in recent suggestions, and shows course and video
 * result fragments in a ViewPager with a tab strip. The query, order, sort direction and current
 * tab survive recreation through saved instance state, and the two fragments sit in fields that
 * SearchFragmentPagerAdapter reads by position. When a FilterEvent arrives, the activity
 * recomputes the order index and posts a SearchEvent with query, order and direction so both
 * fragments reload.
 */
package com.obsalia.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.browse.BrowseEvents.FilterEvent;
import com.obsalia.filter.FilterActivity;
import com.obsalia.infra.utilities.Utilities;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

public class SearchActivity
        extends FilterActivity {
    @InjectView
    ViewPager pager;
    @InjectView
    PagerSlidingTabStrip pagerIndicator;
    SearchCoursesFragment coursesFragment;
    SearchVideosFragment videosFragment;
    private String searchQuery;
    private String orderBy;
    private String sortDir;
    /**
     * Sort option index set in onEventMainThread: 0 none or unknown, 1 relevance, 2 or 3 date, 4
     * or 5 title; saved under currentOrder.
     */
    private int orderIndex = 0;
    /**
     * Tab index restored on recreation and read back from the pager only when state is saved.
     */
    private int currentPage = 0;
    private SearchFragmentPagerAdapter pagerAdapter;
    private ArrayList<String> searchParams;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        final Intent intent;
        intent = getIntent();
        // A typed search carries the query as the SearchManager.QUERY extra; otherwise the query
        // is the intent data, and only that path is tracked as a suggestion event.
        if (intent.getExtras().containsKey(SearchManager.QUERY)) {
            searchQuery = intent.getExtras().getString(SearchManager.QUERY);
        } else {
            searchQuery = String.valueOf(intent.getData());
            AnalyticsTracker.getInstance().trackEvent("search", "suggestion", searchQuery);
        }
        final SearchRecentSuggestions suggestions;
        // Adds the query to the recent-search list of the provider with this authority, so it can
        // appear in later suggestions.
        suggestions = new SearchRecentSuggestions(this, "com.obsalia.search.SuggestionProvider",
                1);
        suggestions.saveRecentQuery(searchQuery, null);
        final ActionBar actionBar;
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
            actionBar.setTitle(searchQuery);
        }
        final FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        // On recreation the same fragment instances are fetched back under the keys written in
        // onSaveInstanceState, and a saved query replaces the one taken from the intent.
        if (savedInstanceState != null) {
            coursesFragment = (SearchCoursesFragment) fragmentManager.getFragment(savedInstanceState,
                    "coursesFragment");
            videosFragment = (SearchVideosFragment) fragmentManager.getFragment(savedInstanceState,
                    "videosFragment");
            currentPage = savedInstanceState.getInt("currentPage");
            orderIndex = savedInstanceState.getInt("currentOrder");
            if (savedInstanceState.containsKey("order")) {
                orderBy = savedInstanceState.getString("order");
            }
            if (savedInstanceState.containsKey("sort")) {
                sortDir = savedInstanceState.getString("sort");
            }
            if (savedInstanceState.containsKey(SearchManager.QUERY)) {
                searchQuery = savedInstanceState.getString(SearchManager.QUERY);
            }
        } else {
            // Fresh start: both fragments get the same arguments bundle, and orderBy and sortDir
            // are still null here, so both begin with null order and sort.
            final Bundle extras;
            extras = new Bundle();
            extras.putString(SearchManager.QUERY, searchQuery);
            extras.putString("order", orderBy);
            extras.putString("sort", sortDir);
            if (coursesFragment != null && videosFragment != null) {
                final FragmentTransaction transaction;
                transaction = fragmentManager.beginTransaction();
                transaction.remove(coursesFragment);
                transaction.remove(videosFragment);
                transaction.commit();
                fragmentManager.executePendingTransactions();
                coursesFragment = null;
                videosFragment = null;
            }
            coursesFragment = new SearchCoursesFragment();
            coursesFragment.setArguments(extras);
            videosFragment = new SearchVideosFragment();
            videosFragment.setArguments(extras);
        }
        // The adapter constructor removes any attached instances of the two fragments before the
        // pager adds them again.
        pagerAdapter = new SearchFragmentPagerAdapter(this, getSupportFragmentManager());
        pager.setPageMargin(Utilities.dpToPx(1.0F));
        pager.setPageMarginDrawable(R.drawable.indicator_divider);
        pager.setAdapter(pagerAdapter);
        // Tabs stretch across the width only when the inherited tablet flag is false.
        pagerIndicator.setShouldExpand(!tablet);
        pagerIndicator.setViewPager(pager);
        // Set after the adapter is attached so the restored tab index has a page to select.
        pager.setCurrentItem(currentPage);
        searchParams = new ArrayList<>();
        AnalyticsTracker.getInstance().trackView("/search/");
    }

    @Override
    public void onStart() {
        super.onStart();
        Session.get().retryCount = 0;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager's live position wins; if the views were never bound, the last known
        // currentPage is saved instead.
        if (pager != null) {
            currentPage = pager.getCurrentItem();
        }
        outState.putInt("currentPage", currentPage);
        outState.putInt("currentOrder", orderIndex);
        outState.putString(SearchManager.QUERY, searchQuery);
        outState.putString("order", orderBy);
        outState.putString("sort", sortDir);
        // putFragment stores references that onCreate later resolves with getFragment to the same
        // fragment instances.
        getSupportFragmentManager().putFragment(outState, "coursesFragment", coursesFragment);
        getSupportFragmentManager().putFragment(outState, "videosFragment", videosFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        setupSearchView(menu);
        return true;
    }

    @Override
    protected final void updateMenuItems(@NonNull final Menu menu) {
        super.updateMenuItems(menu);
        final MenuItem item;
        item = menu.findItem(R.id.menu_filter);
        // The filter item exists only if the superclass menu holds it; this screen makes it
        // visible.
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    protected final void setupSearchView(@NonNull final Menu menu) {
        super.setupSearchView(menu);
        // setQuery with false fills in the current query without submitting it, and clearFocus
        // leaves the field unfocused over the results.
        expandSearch(false);
        searchView.clearFocus();
        searchView.setQuery(searchQuery, false);
    }

    @DebugLog
    public void onEventMainThread(@NonNull final FilterEvent event) {
        int index;
        index = 0;
        // An event without a bundle only clears the selected filter entry and starts no new
        // search.
        if (event.bundle == null) {
            filterMenu.setSelectedEntry(null);
            return;
        }
        // Keys missing from the bundle keep the previous order or direction, so an event changes
        // only what it carries.
        if (event.bundle.containsKey("orderBy")) {
            orderBy = event.bundle.getString("orderBy");
        }
        if (event.bundle.containsKey("sortDir")) {
            sortDir = event.bundle.getString("sortDir");
        }
        // Example: ByDate with sortDir asc gives 2, any other direction gives 3; ByTitle gives 4
        // or 5, ByRelevancy 1, and a null or unknown orderBy stays 0.
        switch (orderBy != null ? orderBy : "") {
            case "ByRelevancy":
                index = 1;
                break;
            case "ByDate":
                index = "asc".equals(sortDir) ? 2 : 3;
                break;
            case "ByTitle":
                index = "asc".equals(sortDir) ? 4 : 5;
                break;
        }
        orderIndex = index;
        // Order matters: the fragments read index 0 as query, 1 as order and 2 as sort.
        searchParams = new ArrayList<>();
        searchParams.add(searchQuery);
        searchParams.add(orderBy);
        searchParams.add(sortDir);
        final SearchRecentSuggestions suggestions;
        suggestions = new SearchRecentSuggestions(this, "com.obsalia.search.SuggestionProvider",
                1);
        suggestions.saveRecentQuery(searchQuery, null);
        final EventBus eventBus;
        eventBus = EventBus.getDefault();
        final SearchEvent searchEvent;
        // The SearchEvent constructor sets type to 1, the value both fragments check before
        // reloading.
        searchEvent = new SearchEvent();
        searchEvent.params = searchParams;
        eventBus.post(searchEvent);
        searchView.clearFocus();
    }

    @Override
    public String getPageKey() {
        return "search";
    }

    public final boolean shouldTrack() {
        return true;
    }
}

/*
 * Adds offset-based paging to a loading list. Each page of ListItem results is appended to items
 * and the next offset grows by limit, until a page shorter than limit marks the end. The paging
 * state (currentStart, limit, endReached, useEndless) is saved to the Bundle and read back from it
 * under the same keys in onCreate, restoreState and onSaveInstanceState. Loading starts in
 * updateActionBar, which hands off to the subclass's loadItems. Results come back through
 * setItems, and the recycler view calls onLoadMore to add a footer and fetch the next page.
 */
package com.obsalia.core.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.R;
import com.obsalia.core.list.adapter.RecyclerViewAdapter;
import com.obsalia.core.list.views.BaseRecyclerView;
import com.obsalia.core.list.views.EndlessRecyclerView;
import com.obsalia.model.ListItem;
import com.obsalia.model.SimpleListItem;

import java.util.ArrayList;

public abstract class BaseEndlessListFragment<VH extends RecyclerView.ViewHolder>
        extends BaseLoadingListFragment<ListItem, VH>
        implements EndlessRecyclerView.OnLoadMoreListener {

    @Optional
    @InjectView(R.id.recyclerView)
    public EndlessRecyclerView recyclerView;

    @Optional
    @InjectView(R.id.fragmentListContentLoader)
    ProgressBar loadingBar;

    @Override
    public final BaseRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final ProgressBar getLoadingBar() {
        return loadingBar;
    }

    // CUSTOM

    private int startIndex = 1;

    /**
     * Offset of the next page to request; it starts at startIndex and grows by limit after each
     * endless page.
     */
    public int currentStart;

    /**
     * Page size. 0 means unset until onCreateView fills it from the default_loading_limit integer
     * resource, and a limit that is still 0 makes updateActionBar show content without loading.
     */
    public int limit = 0;

    /**
     * Set once a page comes back shorter than limit, and always set when useEndless is false.
     */
    private boolean endReached = false;

    /**
     * When false, each result replaces items instead of being appended, and paging stops after one
     * page.
     */
    public boolean useEndless = true;

    // SETUP

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from startIndex, then a saved Bundle overrides it; the keys read here must match
        // those written in onSaveInstanceState.
        currentStart = startIndex;

        if (savedInstanceState != null) {
            endReached = savedInstanceState.getBoolean("endReached");
            currentStart = savedInstanceState.getInt("currentStart");
            limit = savedInstanceState.getInt("limit");
            useEndless = savedInstanceState.getBoolean("useEndless");

        } else {
            // ARGUMENTS
            Bundle args = r;
            if (args != null) {
                // Endless paging defaults to on when the key is absent.
                useEndless = args.getBoolean("useEndless", true);
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.inject(this, view);
        super.onCreateView(inflater, container, savedInstanceState);

        // A limit restored from saved state is kept; only 0 takes the resource default.
        if (limit == 0) {
            limit = getResources().getInteger(R.integer.default_loading_limit);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass restores state here and, when no items are cached, already starts the
        // first load through updateActionBar, before the load-more listener below is attached.
        super.onActivityCreated(savedInstanceState);

        // The scrollListener added here is the same instance removed in onDestroyView(), so the two
        // calls stay paired.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        // recyclerView must still be injected at this point, because it is dereferenced without a
        // null check.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in onCreate and restoreState.
        outState.putBoolean("endReached", endReached);
        outState.putInt("currentStart", currentStart);
        outState.putInt("limit", limit);
        outState.putBoolean("useEndless", useEndless);
    }

    // LOAD MORE

    /**
     * Load more items
     */
    @Override
    public final boolean onLoadMore() {
        RecyclerViewAdapter<ListItem, VH> adapter = getAdapter();

        // Matching footers are removed first, then one new footer item is added before the next
        // page is requested.
        adapter.removeMatchingFooters();
        adapter.addFooter(new ListItem(new SimpleListItem(null, 1989)));
        adapter.a.a();

        // updateActionBar cancels pending requests and calls loadItems unless the end is reached
        // or limit is 0; after the first page currentStart is past startIndex, so the full-screen
        // loading state is skipped and the list stays visible.
        updateActionBar();

        return true;
    }

    /**
     * Reset list
     */
    public final void resetList() {
        // Does nothing before the views are injected; it resets paging and empties items but
        // starts no load.
        if (recyclerView != null) {
            if (items != null) {
                items.clear();
            }
            endReached = false;
            currentStart = startIndex;

            recyclerView.setNoMoreItemsToLoad(false);
            getAdapter().a.a();
        }
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        // Paging fields are restored before super because the superclass chain ends in
        // refreshItems, which reads endReached and may call updateActionBar.
        if (savedInstanceState != null) {
            endReached = savedInstanceState.getBoolean("endReached");
            currentStart = savedInstanceState.getInt("currentStart");
            limit = savedInstanceState.getInt("limit");
            useEndless = savedInstanceState.getBoolean("useEndless");
        }
        super.restoreState(savedInstanceState);
    }

    @Override
    public final void refreshItems() {
        // With cached items the list is rebuilt without a request and keeps the saved endReached;
        // with none, updateActionBar starts loading from the current offset.
        if (recyclerView != null) {
            if (items != null) {
                initAdapter();
                recyclerView.setNoMoreItemsToLoad(endReached);
                getAdapter().setItems(items);
                getAdapter().a.a();
                showResults(items);
            } else {
                updateActionBar();
            }
        }
    }

    @Override
    public final void clearItems() {
        // The offset must be reset before super, because super calls updateActionBar, which shows
        // the full loading state only when currentStart equals startIndex.
        currentStart = startIndex;
        super.clearItems();
    }

    @Override
    public void updateActionBar() {
        // Any request in flight is cancelled on every call, including the limit-0 and end-reached
        // paths that start no new one.
        getWebClient().cancelRequests();

        if (recyclerView != null) {
            if (limit == 0) {
                showContent();

            } else if (endReached) {
                recyclerView.setNoMoreItemsToLoad(true);
                getAdapter().removeMatchingFooters();
                getAdapter().a.a();
                showContent();

            } else {
                // Only the first page replaces the list with the loading bar; later pages keep the
                // list visible.
                if (currentStart == startIndex) {
                    showLoading();
                }

                loadItems();
            }
        }
    }

    /**
     * Update list
     */
    @Override
    public final void setItems(ArrayList<ListItem> result) {
        if (recyclerView != null) {
            initAdapter();

            // check for items
            if (result == null) {
                // A null result drops items entirely and gives the adapter an empty list;
                // showResults(null) below then shows the empty view.
                items = null;
                getAdapter().setItems(new ArrayList<ListItem>());
                getAdapter().a.a();

            } else {
                // check if we've reached the end of our results
                endReached = result.size() < limit || limit == 0;

                // add to items
                if (items != null && useEndless) {
                    // Appending needs an existing list, so the first page, or any non-endless
                    // load, takes result itself as items.
                    items.addAll(result);
                } else {
                    items = result;
                }

                // Example: with limit 20 and startIndex 1, a full page of 20 keeps endReached
                // false and moves currentStart from 1 to 21, while a page of 7 sets endReached, so
                // the next updateActionBar removes the footer instead of loading. With useEndless
                // false the offset returns to startIndex and paging ends after this page.
                if (!useEndless) {
                    endReached = true;
                    currentStart = startIndex;
                } else {
                    currentStart += limit;
                }

                getAdapter().setItems(items);
                recyclerView.setNoMoreItemsToLoad(endReached);
                getAdapter().a.a();
            }

            showResults(items);
        }
    }

    /**
     * Pauses the adapter while the list is settling
     */
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerViewAdapter adapter = getAdapter();
            // Only states other than idle and dragging pause the adapter. Of RecyclerView's three
            // scroll states that leaves settling, so a fling pauses it and a finger drag does not.
            if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                    newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                adapter.setPaused(true);
            } else {
                adapter.setPaused(false);
            }
        }

    };

    /**
     * Reset paging
     */
    public final void resetPaging() {
        // Moves the paging base to 0 for this fragment, so later resets in resetList, clearItems
        // and non-endless setItems return to 0 instead of 1.
        startIndex = 0;
        currentStart = 0;
    }

}

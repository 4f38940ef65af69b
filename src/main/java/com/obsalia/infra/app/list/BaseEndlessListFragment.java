/*
 * Paged list fragment: loadData calls the subclass's fetchRemote, which can read currentStart and
 * limit, and bindItems then appends the page, advances currentStart by limit and marks the end
 * once a page comes back shorter than limit. EndlessRecyclerView calls onLoadMore, which adds a
 * footer item and calls loadData again. The paging fields are saved in onSaveInstanceState and
 * read back in onCreate and restoreState. With useEndless false each result replaces the list and
 * no further page is requested.
 */
package com.obsalia.infra.app.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.list.views.EndlessRecyclerView;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.SimpleListItem;

import java.util.ArrayList;

/**
 * A Generic class that can be extended to support paging lists
 *
 */
public abstract class BaseEndlessListFragment<VH extends RecyclerView.ViewHolder> extends BaseLoadingListFragment<ListItem, VH>
        implements EndlessRecyclerView.OnLoadMoreListener {

    /**
     * Null when the layout has no R.id.list, which is why most methods here check it before use.
     */
    @Nullable
    @Bind(R.id.list)
    protected EndlessRecyclerView recyclerView;

    @Nullable
    @Bind(R.id.loading)
    ProgressBar progressBar;
    /**
     * Page size; 0 until onCreateView fills it from default_loading_limit unless a saved value was
     * restored. While 0, loadData fetches nothing.
     */
    protected int limit;
    /**
     * Start index of the next page to request. Example: with initialStart 1 and limit 20 the
     * requests start at 1, 21, 41.
     */
    protected int currentStart;
    private int initialStart = 1;
    /**
     * Set once a page returns fewer than limit items; while true loadData stops fetching.
     */
    private boolean endReached;
    /**
     * Taken from the "useEndless" argument, defaulting to true.
     */
    protected boolean useEndless = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so a fresh fragment starts at initialStart; saved values replace it just
        // below.
        currentStart = initialStart;

        if (savedInstanceState != null) {
            endReached = savedInstanceState.getBoolean("endReached");
            currentStart = savedInstanceState.getInt("currentStart");
            limit = savedInstanceState.getInt("limit");
            useEndless = savedInstanceState.getBoolean("useEndless");
        } else {
            // Get the endless mode from arguments
            Bundle args = getArguments();
            if (args != null) {
                useEndless = args.getBoolean("useEndless", true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutRes(), container, false);
        // bind to butterknife
        ButterKnife.bind(this, view);
        // The view returned by super is ignored; the layout inflated and bound above is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        // Only fills the default when no saved limit was restored, so a recreated fragment keeps
        // its page size.
        if (limit == 0) {
            limit = getResources().getInteger(R.integer.default_loading_limit);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, which restores state, builds the adapter and may
        // already call displayItems or loadData.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the listener does not stay on a recycler view that is being
        // torn down.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("endReached", endReached);
        outState.putInt("currentStart", currentStart);
        outState.putInt("limit", limit);
        outState.putBoolean("useEndless", useEndless);
    }

    @Override
    public final BaseRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public final void resetItems() {
        // Rewinds paging before super.resetItems, which clears items and calls loadData, so the
        // reload requests the first page and shows the full loading state.
        currentStart = initialStart;
        endReached = false;
        super.resetItems();
    }

    @Override
    public void loadData() {
        // Cleared before every branch, including the ones that fetch nothing.
        clearApiCache();
        if (recyclerView != null) {
            // Without a page size there is nothing to request, so the list is just shown as it is.
            if (limit == 0) {
                // nothing to page through without a limit
                showContent();
            } else if (endReached) {
                // Once the end is reached, loadData only tells the list there is nothing more,
                // drops header placeholders and shows the content without fetching.
                recyclerView.setNoMoreItemsToLoad(true);
                getAdapter().removeHeaderPlaceholders();
                getAdapter().notifyDataSetChanged();
                showContent();
            } else {
                // Only the first page hides the list behind the progress bar; later pages keep the
                // list visible with the footer item added by onLoadMore.
                if (currentStart == initialStart) {
                    // reset to show loading from top
                    showLoading();
                }

                fetchRemote();
            }
        }
    }

    @Override
    public final boolean onLoadMore() {
        // Drops header placeholders and appends a footer item before fetching, then returns true.
        RecyclerViewAdapter<ListItem, VH> adapter = getAdapter();
        adapter.removeHeaderPlaceholders();
        adapter.addFooter(new ListItem(new SimpleListItem(null, 1989)));
        adapter.notifyDataSetChanged();
        loadData();
        return true;
    }

    @Override
    public final void bindItems(@Nullable ArrayList<ListItem> result) {
        if (recyclerView != null) {
            initAdapter();
            if (result == null) {
                // A null result empties the adapter and sets items to null but leaves currentStart
                // and endReached untouched; onItemsLoaded then receives null and shows the empty
                // state.
                items = null;
                getAdapter().setItems(new ArrayList<ListItem>());
                getAdapter().notifyDataSetChanged();
            } else {
                // Example: with limit 20, a page of 20 items keeps paging open and a page of 7
                // ends it; with limit 0 every page counts as the last.
                endReached = result.size() < limit || limit == 0;
                // Initialize the data
                if (items != null && useEndless) {
                    items.addAll(result);
                } else {
                    items = result;
                }

                // Outside endless mode every load replaces the list, marks the end and rewinds to
                // initialStart, so onLoadMore leads to no further fetch.
                if (!useEndless) {
                    endReached = true;
                    currentStart = initialStart;
                } else {
                    // Example: currentStart 1 with limit 20 becomes 21 for the next request.
                    currentStart += limit;
                }

                getAdapter().setItems(items);
                recyclerView.setNoMoreItemsToLoad(endReached);
                // Notify the adapter
                getAdapter().notifyDataSetChanged();
            }
            onItemsLoaded(items);
        }
    }

    /**
     * Empties the current list in place and rewinds paging without fetching; the adapter is
     * notified so it redraws with the cleared list.
     */
    protected final void resetState() {
        if (recyclerView != null) {
            // clear out old items
            if (items != null) {
                items.clear();
            }
            endReached = false;
            currentStart = initialStart;
            recyclerView.setNoMoreItemsToLoad(false);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Restored before super.restoreState because that call ends in displayItems, which reads
        // endReached.
        if (savedInstanceState != null) {
            endReached = savedInstanceState.getBoolean("endReached");
            currentStart = savedInstanceState.getInt("currentStart");
            limit = savedInstanceState.getInt("limit");
            useEndless = savedInstanceState.getBoolean("useEndless");
        }
        super.restoreState(savedInstanceState);
    }

    @Override
    public final void displayItems() {
        if (recyclerView != null) {
            if (items != null) {
                // Reuses the held items with the restored endReached instead of fetching; with no
                // items, loadData fetches the first page.
                initAdapter();
                recyclerView.setNoMoreItemsToLoad(endReached);
                getAdapter().setItems(items);
                // Notify the adapter
                getAdapter().notifyDataSetChanged();
                onItemsLoaded(items);
            } else {
                loadData();
            }
        }
    }

    /**
     * Makes paging start at zero
     */
    public final void resetStart() {
        // Changes both fields, so later calls to resetItems or resetState also rewind to 0.
        currentStart = initialStart = 0;
    }

    /**
     * Pauses the adapter while the list is settling and resumes it otherwise.
     */
    @SuppressWarnings("FieldCanBeLocal")
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public final void onScrollStateChanged(RecyclerView rv, int newState) {
            // The adapter is paused while a fling is settling and unpaused when scrolling stops or
            // the user drags.
            RecyclerViewAdapter<ListItem, VH> adapter = getAdapter();
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // remove pause
                adapter.setPaused(false);
            } else {
                // pause if SCROLL_STATE_SETTLING
                adapter.setPaused(true);
            }
        }

        @Override
        public final void onScrolled(RecyclerView rv, int dx, int dy) {
        }
    };
}

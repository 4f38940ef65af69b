/*
 * Scroll listener that fires EndlessRecyclerView's load-more callback once the layout manager's
 * j() value comes within four of the last content index. It then sets noMoreItemsToLoad so the
 * callback fires only once until the flag is reset.
 */
package com.obsalia.core.list.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView$OnScrollListener;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

class EndlessRecyclerView$EndlessScrollChangedListener extends RecyclerView$OnScrollListener {

    final EndlessRecyclerView recyclerView;

    EndlessRecyclerView$EndlessScrollChangedListener(EndlessRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override public final void a(int newState) {

    }

    @Override
    public final void a(RecyclerView v) {
        int position;
        // Counts content only, not headers or footers, and requires the adapter to be a
        // RecyclerViewAdapter.
        int lastItemPosition = ((RecyclerViewAdapter) recyclerView.getAdapter()).getContentCount() - 1;
        BaseRecyclerView b = (BaseRecyclerView) v;
        if (b.getType().type == BaseRecyclerView$Type.GRID) {
            GridLayoutManager lm = (GridLayoutManager) b.getLayoutManager();
            position = lm.j();
        } else if (b.getType().type == BaseRecyclerView$Type.LINEAR) {
            LinearLayoutManager lm = (LinearLayoutManager) b.getLayoutManager();
            position = lm.j();
        } else position = 0;

        // With 20 content items lastItemPosition is 19, so any value of 15 or more counts as the
        // end.
        boolean endHasBeenReached = position >= lastItemPosition - 4;
        if ((!recyclerView.noMoreItemsToLoad) && (endHasBeenReached)
                && (recyclerView.onLoadMoreListener != null)) {
            recyclerView.onLoadMoreListener.onLoadMore();
            // Set after the call, so further scrolling does nothing until the owner resets the
            // flag.
            recyclerView.noMoreItemsToLoad = true;
        }
    }
}

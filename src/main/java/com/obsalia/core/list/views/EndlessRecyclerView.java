/*
 * BaseRecyclerView that asks a listener for more content as scrolling nears the end of the
 * adapter's content items. Every constructor installs one scroll listener and clears
 * noMoreItemsToLoad. The flag acts as a latch: it is set after each onLoadMore, so the owner must
 * call setNoMoreItemsToLoad(false) once new items arrive, or leave it true when nothing is left.
 */
package com.obsalia.core.list.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView$OnScrollListener;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

public class EndlessRecyclerView extends BaseRecyclerView {

    boolean noMoreItemsToLoad;
    OnLoadMoreListener onLoadMoreListener;

    public EndlessRecyclerView(@NonNull Context context) {
        super(context);
        setupScrollListener();
    }

    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    public EndlessRecyclerView(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setNoMoreItemsToLoad(boolean b) {
        noMoreItemsToLoad = b;
    }

    private void setupScrollListener() {
        noMoreItemsToLoad = false;
        addOnScrollListener(new EndlessScrollChangedListener(this));
    }

    static class EndlessScrollChangedListener extends RecyclerView$OnScrollListener {

        final EndlessRecyclerView recyclerView;

        EndlessScrollChangedListener(EndlessRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }


        @Override public final void onScrollStateChanged(RecyclerView rv, int newState) {

        }

        @Override
        public final void onScrolled(RecyclerView v, int dx, int dy) {
            int position;
            // Counts content only, not headers or footers, and requires the adapter to be a
            // RecyclerViewAdapter.
            int lastItemPosition = ((RecyclerViewAdapter) recyclerView.getAdapter()).getContentCount() - 1;
            BaseRecyclerView b = (BaseRecyclerView) v;
            if (b.getType().type == BaseRecyclerView.Type.GRID) {
                GridLayoutManager lm = (GridLayoutManager) b.getLayoutManager();
                position = lm.findLastVisibleItemPosition();
            } else if (b.getType().type == BaseRecyclerView.Type.LINEAR) {
                LinearLayoutManager lm = (LinearLayoutManager) b.getLayoutManager();
                position = lm.findLastVisibleItemPosition();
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

    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }
}

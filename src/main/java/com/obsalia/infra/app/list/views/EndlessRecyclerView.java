/*
 * Adds a scroll listener at construction that compares, on every scroll, the last visible position
 * with the adapter's content count, and asks the load-more listener for data once the end is near.
 * After it fires, the flag blocks further requests until setNoMoreItemsToLoad(false) is called.
 * Only GRID and LINEAR types report a real position.
 */
package com.obsalia.infra.app.list.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;

/**
 * List with endless append functionality.
 * <p/>
 * Fires OnLoadMore when appropriate.
 * App must handle fetching of additional data.
 */
public class EndlessRecyclerView extends BaseRecyclerView {

    private OnLoadMoreListener loadMoreListener;
    /**
     * True blocks load requests. The scroll listener also sets it right after firing, so each
     * request fires once until this is cleared.
     */
    private boolean noMoreItemsToLoad;

    //region CONSTRUCTORS
    public EndlessRecyclerView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }
    //endregion

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setNoMoreItemsToLoad(boolean noMoreItemsToLoad) {
        this.noMoreItemsToLoad = noMoreItemsToLoad;
    }

    private void initialize() {
        noMoreItemsToLoad = false;
        addOnScrollListener(new EndlessScrollChangedListener());
    }

    private class EndlessScrollChangedListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // The index of the last content item. The adapter must be a RecyclerViewAdapter, and
            // an empty adapter gives -1.
            int lastItem = ((RecyclerViewAdapter)getAdapter()).getContentCount() - 1;
            BaseRecyclerView rv = (BaseRecyclerView)recyclerView;
            // Stays 0 for layout types other than GRID and LINEAR. For those types the check below
            // passes only when lastItem is 4 or less.
            int lastVisiblePosition = 0;

            if (rv.getType().layoutType == Type.GRID) {
                lastVisiblePosition = ((GridLayoutManager)rv.getLayoutManager()).findLastVisibleItemPosition();
            } else if (rv.getType().layoutType == Type.LINEAR) {
                lastVisiblePosition = ((LinearLayoutManager)rv.getLayoutManager()).findLastVisibleItemPosition();
            }

            //load when last visible + LOAD_MORE_THRESHOLD is in threshold from last item
            final int LOAD_MORE_THRESHOLD = 4;
            // With the threshold at 4 and lastItem at 20, a load is requested once position 16 is visible.
            boolean past = (lastVisiblePosition >= (lastItem - LOAD_MORE_THRESHOLD));

            if (!noMoreItemsToLoad && past && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
                // Set at once so that further scroll events do not repeat the request. The result
                // of onLoadMore is not read.
                noMoreItemsToLoad = true;
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // nop
        }
    }

    //region LISTENER INTERFACE
    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }
    //endregion
}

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

public class EndlessRecyclerView extends BaseRecyclerView {

    boolean noMoreItemsToLoad;
    EndlessRecyclerView$OnLoadMoreListener onLoadMoreListener;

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

    public void setOnLoadMoreListener(EndlessRecyclerView$OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setNoMoreItemsToLoad(boolean b) {
        noMoreItemsToLoad = b;
    }

    private void setupScrollListener() {
        noMoreItemsToLoad = false;
        a(new EndlessRecyclerView$EndlessScrollChangedListener(this));
    }
}

/*
 * Load-more callback; the scroll listener ignores its boolean result.
 */
package com.obsalia.core.list.views;

public interface EndlessRecyclerView$OnLoadMoreListener {
    boolean onLoadMore();
}

/*
 * Settings for BaseRecyclerView.setup. The layout kind is fixed at construction, orientation and
 * spanCount both default to 1, and fullSpanHeaders only matters for grids.
 */
package com.obsalia.core.list.views;

import android.support.annotation.NonNull;

public class BaseRecyclerView$BaseRecyclerType {

        public final BaseRecyclerView$Type type;
        public int orientation = 1;
        public int spanCount = 1;
        public boolean fullSpanHeaders;

        public BaseRecyclerView$BaseRecyclerType(@NonNull BaseRecyclerView$Type type) {
            this.type = type;
        }

        public BaseRecyclerView$BaseRecyclerType(BaseRecyclerView$Type type, int spanCount, boolean fullSpanHeaders) {
            this.type = type;
            this.orientation = 1;
            this.spanCount = spanCount;
            this.fullSpanHeaders = fullSpanHeaders;
        }
    }

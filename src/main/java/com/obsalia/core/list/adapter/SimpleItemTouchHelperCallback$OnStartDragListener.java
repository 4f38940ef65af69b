/*
 * Single-method listener that is handed the view holder whose drag should begin.
 */
package com.obsalia.core.list.adapter;

import android.support.v7.widget.RecyclerView$ViewHolder;

public interface SimpleItemTouchHelperCallback$OnStartDragListener {
        void onStartDrag(RecyclerView$ViewHolder viewHolder);
    }

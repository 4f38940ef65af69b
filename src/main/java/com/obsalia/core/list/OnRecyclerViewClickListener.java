/*
 * Callbacks for taps and long taps on content rows, given the position without headers and its
 * item.
 */
package com.obsalia.core.list;

import android.view.View;

public interface OnRecyclerViewClickListener<T> {

    boolean onItemLongClick(int position, T item);

    void onItemClick(View view, int position, T item);

}

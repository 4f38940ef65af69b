/*
 * Callback for taps and long presses on content rows, with header offset removed.
 */
package com.obsalia.infra.app.list;

import android.view.View;

public interface OnRecyclerViewClickListener<T> {

    void onItemClick(View view, int position, T item);

    boolean onItemLongClick(int position, T item);
}

/*
 * Callback for header taps, receiving the header's adapter position.
 */
package com.obsalia.infra.app.list;

public interface OnRecyclerViewHeaderClickListener<T> {

    void onHeaderClick(int position);
}

package com.obsalia.core.list;

/**
 * Receives the raw adapter position, which for a header equals its header index.
 */
public interface OnRecyclerViewHeaderClickListener<T> {

    /**
     * When a Header is selected
     */
    void onHeaderSelected(int headerPosition);

}

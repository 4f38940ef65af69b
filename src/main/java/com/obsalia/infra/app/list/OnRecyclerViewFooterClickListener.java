/*
 * Empty marker type that RecyclerViewClickHelper only checks for null on footer rows.
 */
package com.obsalia.infra.app.list;

public interface OnRecyclerViewFooterClickListener<T> {
}

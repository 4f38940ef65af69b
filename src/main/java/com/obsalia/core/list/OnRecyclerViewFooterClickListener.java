/*
 * Declares no methods; RecyclerViewClickHelper only checks a listener of this type for null.
 */
package com.obsalia.core.list;

public interface OnRecyclerViewFooterClickListener<T> {

}

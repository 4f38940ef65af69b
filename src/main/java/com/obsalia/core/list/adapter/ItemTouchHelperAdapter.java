/*
 * Callbacks an adapter implements to receive item moves, dismissals and the end of a drag.
 */
package com.obsalia.core.list.adapter;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onDragFinished();
}

/*
 * Callbacks an adapter implements to receive item moves, dismissals and drag ends.
 */
package com.obsalia.infra.app.list.adapter;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onDragCleared();
}

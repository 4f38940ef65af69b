/*
 * Bridges ItemTouchHelper.Callback to an ItemTouchHelperAdapter by forwarding moves, swipes and
 * drag ends as adapter positions. Long-press dragging and view swiping are both turned off, so
 * gestures begin only when ItemTouchHelper.startDrag or startSwipe is called. OnStartDragListener
 * is the hook for requesting such a drag.
 */
package com.obsalia.infra.app.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import hugo.weaving.DebugLog;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    // Movement flags: drag UP|DOWN, swipe START|END
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 208947;
    }

    @Override
    @DebugLog
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true reports the move as done, so the adapter must reorder its data and notify
        // during onItemMove.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns NO_POSITION while adapter updates are pending, and that value
        // is passed on unchanged.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Superclass cleanup runs first; onDragCleared is forwarded only when
        // recyclerView.isComputingLayout() is false.
        super.clearView(recyclerView, viewHolder);
        if (!recyclerView.isComputingLayout()) {
            adapter.onDragCleared();
        }
    }

    @SuppressWarnings("unused")
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    @SuppressWarnings("unused")
    public interface OnItemSwapListener {
        void onItemSwap(Object o, int i);
    }
}

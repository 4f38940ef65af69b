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
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean d() {
        return false;
    }

    // Movement flags: drag UP|DOWN, swipe START|END
    @Override
    public final int a() {
        // A fixed value, so every holder gets the same flags.
        return 208947;
    }

    @Override
    @DebugLog
    public final boolean a(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Forwards the adapter positions of both holders, then always returns true, so every move
        // is accepted.
        adapter.onItemMove(source.d(), target.d());
        return true;
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder) {
        adapter.onItemDismiss(viewHolder.d());
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Superclass cleanup runs first; onDragCleared is forwarded only when recyclerView.j() is
        // false.
        super.a(recyclerView, viewHolder);
        if (!recyclerView.j()) {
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

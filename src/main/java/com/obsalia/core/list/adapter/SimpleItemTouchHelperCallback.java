/*
 * Item touch callback that relays drag moves, swipe dismissals and drag completion to an
 * ItemTouchHelperAdapter, passing the value of each holder's d(). The two no-argument boolean
 * overrides both return false, and a() returns a fixed flag value.
 */
package com.obsalia.core.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper$Callback;

import hugo.weaving.DebugLog;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper$Callback {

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

    @Override
    public final int a() {
        return 208947;
    }

    @Override
    @DebugLog
    public final boolean a(RecyclerView$ViewHolder source, RecyclerView$ViewHolder target) {
        adapter.onItemMove(source.d(), target.d());
        return true;
    }

    @Override
    public final void a(RecyclerView$ViewHolder viewHolder) {
        adapter.onItemDismiss(viewHolder.d());
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView$ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);
        adapter.onDragFinished();
    }

    public interface OnItemSwapListener {
            void onItemSwap(Object item, int position);
        }

    public interface OnStartDragListener {
            void onStartDrag(RecyclerView$ViewHolder viewHolder);
        }
}

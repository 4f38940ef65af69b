/*
 * View holder that, when given a RecyclerViewAdapter, registers it as the item view's click and
 * long-click listener so the adapter's listeners receive those events. The one-argument form
 * attaches nothing.
 */
package com.obsalia.core.list.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

public class BaseViewHolder extends RecyclerView$ViewHolder {

    public BaseViewHolder(@NonNull View itemView, @NonNull RecyclerViewAdapter listener) {
        super(itemView);
        itemView.setOnClickListener(listener);
        itemView.setOnLongClickListener(listener);
    }

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

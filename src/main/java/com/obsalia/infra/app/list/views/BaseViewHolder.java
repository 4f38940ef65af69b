/*
 * Holds an item view for a RecyclerView and, when given a RecyclerViewAdapter, routes the view's
 * clicks and long clicks to that adapter.
 */
package com.obsalia.infra.app.list.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView, @NonNull RecyclerViewAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(adapter);
        itemView.setOnLongClickListener(adapter);
    }

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}

/*
 * Adds header rows to the category list. View type 0 is a header inflated from item_header and
 * bound with its ListItem's title. Other types are created by the base adapter, and type 1 is also
 * bound by it. The public content callbacks only delegate to the protected create and bind
 * helpers, so a subclass can override those helpers to add its own types and fall back to these
 * through super.
 */
package com.obsalia.browse;

import com.obsalia.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.categories.BaseCategoriesAdapter;
import com.obsalia.categories.BaseCategoriesAdapter.CategoriesViewHolder;
import com.obsalia.infra.model.ListItem;

public class SectionedCategoriesAdapter extends BaseCategoriesAdapter {

    @Override
    public CategoriesViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(CategoriesViewHolder holder, int position) {
        bindCategoryViewHolder(holder, position);
    }

    public SectionedCategoriesAdapter(@NonNull Context context) {
        super(context);
    }

    protected CategoriesViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        CategoriesViewHolder viewHolder;

        switch (viewType) {
            case 0: {
                final View view = inflater.inflate(R.layout.item_header, parent, false);
                viewHolder = new CategoriesViewHolder(this, view);
                break;
            }
            default: {
                // Calls the base adapter's creation directly, which avoids re-entering this
                // class's override.
                viewHolder = super.onCreateContentViewHolder(parent, viewType);
                break;
            }
        }

        return viewHolder;
    }

    protected void bindCategoryViewHolder(CategoriesViewHolder holder, int position) {
        // Only types 0 and 1 are bound here; this method leaves any other type untouched.
        switch (getContentViewType(position)) {
            case 0: {
                ListItem listItem = getItem(position);
                holder.title.setText(listItem.getTitle());
                break;
            }
            case 1: {
                super.onBindContentViewHolder(holder, position);
                break;
            }
        }
    }
}

/*
 * Extends the sectioned category list with view type 2, a software row inflated from
 * item_software_phone that shows a category's title and icon. Creation and binding form a chain:
 * this class handles type 2 and passes every other type to SectionedCategoriesAdapter. That class
 * handles headers and passes the rest on to the base adapter. The overrides are final, so
 * subclasses cannot change this routing.
 */
package com.obsalia.browse;

import com.obsalia.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.BuildSettings;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.categories.BaseCategoriesAdapter.CategoriesViewHolder;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.ListItem;

public class SoftwarePhoneAdapter extends SectionedCategoriesAdapter {

    @Override
    public final CategoriesViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public final void onBindContentViewHolder(CategoriesViewHolder holder, int position) {
        bindCategoryViewHolder(holder, position);
    }

    public SoftwarePhoneAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final CategoriesViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // View type 2 uses the phone software layout

        final CategoriesViewHolder viewHolder;

        switch (viewType) {
            case 2: {
                // Type 2 gets its own row layout; header and base types come from the parent
                // chain.
                final View view = inflater.inflate(R.layout.item_software_phone, parent, false);
                viewHolder = new CategoriesViewHolder(this, view);
                break;
            }
            default: {
                viewHolder = super.createCategoryViewHolder(parent, viewType);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    protected final void bindCategoryViewHolder(CategoriesViewHolder holder, int position) {
        switch (getContentViewType(position)) {
            case 2: {
                ListItem listItem = getItem(position);
                // A type-2 row must hold a Category as its object, or this cast throws.
                final Category category = (Category) listItem.getObject();
                holder.title.setText(category.getTitle());

                // V2b builds look up the icon by LDCID, and other builds by ID.
                final int iconId = CategoriesMapper.getIcon(BuildSettings.isV2bBuild() ? category.LDCID : category.ID);
                holder.image.setImageResource(iconId);
                break;
            }
            default: {
                // Any non-2 type goes to the sectioned binding, which binds only types 0 and 1.
                super.bindCategoryViewHolder(holder, position);
                break;
            }
        }
    }
}

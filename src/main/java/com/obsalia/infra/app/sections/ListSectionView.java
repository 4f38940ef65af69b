/*
 * Shows a section's items as a vertical LinearLayout, one row per item. inflateItemViews adds
 * maxItems hidden rows, and bindItems clears them, then hands each item with its index to bindItem
 * until either the items or maxItems run out.
 */
package com.obsalia.infra.app.sections;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;

import com.obsalia.android.root.R;
import com.obsalia.sections.SectionItemViewHolder;

import java.util.ArrayList;

/**
 * Takes an ArrayList of items and displays them in a section.
 * <p/>
 * A section is composed of a title and an optional 'view all' link
 * followed by a group of items.
 */
public abstract class ListSectionView<T, VH extends SectionItemViewHolder> extends SectionView<T, VH> implements View.OnClickListener {

    protected LinearLayout list;

    public ListSectionView(Context context) {
        super(context);
        // Defaults to 3 items in one column, which a later setup call replaces.
        maxItems = 3; // default to 3 items
        rows = 3;
        columns = 1;
        list = (LinearLayout) rootView.findViewById(R.id.list);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_section_list;
    }

    @Override
    public void inflateItemViews() {
        viewHolders = new ArrayList<>();
        // Builds one hidden row per allowed item and stops early if the list container is missing.
        for (int i = 0; i < maxItems; i++) {
            View item = getItemLayout();
            if (item == null) {
                break;
            }

            item.setVisibility(GONE);
            list.addView(item);
            viewHolders.add(createViewHolder(item));
        }
    }

    @Override
    protected View getItemLayout() {
        return list == null ? null : inflater.inflate(getItemLayoutId(), list, false);
    }

    @Override
    public void bindItems() {
        if (list == null) {
            return;
        }
        clearViews();
        if (items == null || items.size() == 0) {
            return;
        }

        int i = -1;
        // Binds at most maxItems items, and fewer when the list is shorter.
        for (int j = 0; j < maxItems; j++) {
            i++;
            if (i >= items.size()) {
                break;
            }
            bindItem(items.get(i), i);
        }
    }
}
